/*
 * Implements a server plugin that replaces the built-in whitelist with four modes (normal,
 * maintenance, lockdown and disabled) and lets players and the console manage them through one
 * command. Enabling turns the built-in whitelist off, registers three listeners, seeds the config
 * with an on/off switch and a kick message for each mode, then creates the two player-list objects
 * held in the static fields. onCommand branches on sender type, then argument count, then
 * keywords. Mode changes, kick messages and list edits go through a single Whitelist helper, while
 * the list subcommands read the static list objects directly. Those objects exist only after
 * onEnable has run, so every path that reads them depends on that order.
 */
package me.Pelsatra.AL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This is the plugin entry point. It sets up the config and list files on enable and handles the
 * whitelist command for players and the console.
 */
public class AL extends JavaPlugin implements Listener {
  
  /**
   * This is shared statically so code outside this class can reach the normal list. It is assigned
   * only in onEnable.
   */
  public static CustomFile whitelist;
  
  /**
   * This is the player list used by the maintenance mode. It is assigned only in onEnable and
   * stays null before that.
   */
  public static CustomFile maintenancelist;
  
  /**
   * Holds the reply prefix with its § colour codes already embedded, so it is sent as is, without
   * any translation step. Several fallback replies spell the same bracketed text out literally
   * instead of using this field, so editing it does not change those replies.
   */
  private String prefix = "§a[§2AdvancedWhitelist§a] §a";
  
  /**
   * This is one Whitelist instance for the plugin's lifetime. The plugin passes itself into every
   * call so the mode and messages can be read from and written to its config.
   */
  private Whitelist wl = new Whitelist();
  
  /**
   * Bukkit calls this when the plugin is enabled. The steps run in a fixed order: announce,
   * register listeners, switch off the built-in whitelist, prepare config.yml, and only then build
   * the two list objects. The two listener objects are constructed with this plugin instance as
   * their only argument.
   */
  public void onEnable()
  {
    // Startup messages go to the console sender rather than to any player, so they show up only on
    // the server side.
    Bukkit.getConsoleSender().sendMessage(this.prefix + "The Plugin is now enabled!");
    
    // Passing this as both the listener and the owning plugin ties the registration to this
    // plugin, so Bukkit drops it when the plugin is disabled. The next two registrations are owned
    // the same way.
    Bukkit.getPluginManager().registerEvents(this, this);
    // Both listener objects get this plugin instance as their only constructor argument, and each
    // is registered under this plugin like the line above.
    Bukkit.getPluginManager().registerEvents(new DisableDefaultWhitelistCommand(this), this);
    Bukkit.getPluginManager().registerEvents(new LoginListener(this), this);
    
    // The server's built-in whitelist is switched off on every enable, so it cannot refuse joins
    // on top of this plugin's modes. The console is told each time.
    Bukkit.setWhitelist(false);
    // The console notice is sent after the switch, so it reports a state that has already been
    // applied.
    Bukkit.getConsoleSender().sendMessage(this.prefix + "Default whitelist is now §cdisabled");
    
    // All three modes default to off with a preset kick message, so a fresh config starts with no
    // mode enabled.
    getConfig().addDefault("Whitelist.Normal.Enabled", false);
    // The default kick messages are plain text. Messages changed later through setmessage are
    // stored with their & colour codes untranslated, so a config can hold either form.
    getConfig().addDefault("Whitelist.Normal.Message", "You are not on the whitelist!");
    getConfig().addDefault("Whitelist.Maintenance.Enabled", false);
    getConfig().addDefault("Whitelist.Maintenance.Message", "The server is doing maintenance!");
    getConfig().addDefault("Whitelist.Lockdown.Enabled", false);
    getConfig().addDefault("Whitelist.Lockdown.Message", "The server is currently locked!");
    
    // copyDefaults(true) writes only the keys that are missing from config.yml when it is saved.
    // Values an admin has already set are kept.
    getConfig().options().copyDefaults(true);
    // saveConfig writes the merged defaults and current values to config.yml in the plugin's data
    // folder, and creates that file on first start.
    saveConfig();
    // The config is reread after saving so the in-memory copy matches the file that was just
    // written.
    reloadConfig();
    
    // The list files are created after the config has been prepared. Until this line runs, both
    // static fields are still null.
    whitelist = new CustomFile("whitelist", this);
    // Two separate list objects are built, from the names "whitelist" and "maintenancewhitelist".
    // The normal and maintenance list subcommands below each read only their own object. Lockdown
    // has no list object at all.
    maintenancelist = new CustomFile("maintenancewhitelist", this);
  }
  
  /**
   * Bukkit calls this when the plugin is disabled. It only announces the shutdown, and no config
   * or list data is saved here.
   */
  public void onDisable() {
    Bukkit.getConsoleSender().sendMessage(this.prefix + "§cThe Plugin is now disabled!");
  }
  
  /**
   * Dispatch runs by sender type, then by argument count, then by the first and second words,
   * matched ignoring case. The player path checks a permission node for each action. The console
   * path does the same actions with no permission checks. Handled paths return true so Bukkit does
   * not also print the command's usage text.
   */
  public boolean onCommand(CommandSender cs, Command cmd, String lbl, String[] args) {
    // The Player test comes first. The three sender branches are separate instanceof checks, and
    // each handled branch returns, so a sender is served by at most one of them.
    if (cs instanceof Player) {
      // The cast lets hasPermission and sendMessage run on the Player object. Every reply in this
      // branch goes to this same player.
      Player p = (Player)cs;
      // With no arguments, the command only points the sender to the help subcommand.
      if (args.length == 0) {
        // lbl is the label the sender actually typed, so when the command is run through an alias,
        // the hint repeats that alias. For example, a command typed as /awl tells the player to
        // type /awl help.
        p.sendMessage(this.prefix + "§cType §4/" + lbl + " help §c to see a list of availlable commands.");
        return true;
      }
      // A single word is matched against seven keywords in turn: help, status, mode, then the four
      // mode names. Each match returns at once. The words are distinct, so their order does not
      // change which branch runs.
      if (args.length == 1) {
        if (args[0].equalsIgnoreCase("help")) {
          // Each informational subcommand has its own node under advancedwhitelist.commands. The
          // node is checked before any output is sent, so a refused player sees only the refusal
          // line.
          if (!p.hasPermission("advancedwhitelist.commands.help")) {
            p.sendMessage(this.prefix + "§cYou don't have permissions to see the commands.");
            return true;
          }
          // The help lines are sent without the prefix. Only the header line carries the plugin
          // name.
          p.sendMessage("§a----[§2AdvancedWhitelist§a]----");
          p.sendMessage("§8>§2/" + lbl + " help §a- Gives you this help.");
          p.sendMessage("§8>§2/" + lbl + " status §a- See the current status.");
          p.sendMessage("§8>§2/" + lbl + " <mode> §a- Sets the whitelist in the mode given.");
          p.sendMessage("§8>§2/" + lbl + " <mode> help §a- Get help about the mode.");
          p.sendMessage("§8>§2/" + lbl + " <mode> setmessage <message ...> §a- Sets the message to the mode.§c*");
          p.sendMessage("§8>§2/" + lbl + " <mode> add <Player> §a- Adds a Player to the whitelist from the mode.§c*");
          p.sendMessage("§8>§2/" + lbl + " <mode> remove <Player> §a- Removes a Player in the whitelist from the mode.§c*");
          p.sendMessage("§8>§2/" + lbl + " <mode> list §a- Shows all Player in the whitelist from the mode.§c*");
          p.sendMessage("§7>/" + lbl + " mode - Shows you a list of all modes.");
          p.sendMessage("§c*§7Doesn't work for all modes.");
          return true;
        }
        // Status needs the advancedwhitelist.commands.status node, even though it only reads the
        // current mode and changes nothing.
        if (args[0].equalsIgnoreCase("status")) {
          if (!p.hasPermission("advancedwhitelist.commands.status")) {
            p.sendMessage(this.prefix + "§cYou don't have permissions to check the status.");
            return true;
          }
          // The text stays "disabled" unless the mode is NORMAL, MAINTENANCE or LOCKDOWN, so
          // DISABLED and any other value both report as disabled.
          String status = "§4disabled";
          // getMode is called once for each comparison and again to build the text, so the mode is
          // read afresh every time rather than held in a local. For a stored mode of NORMAL,
          // status becomes "§2enabled §ain §2", then the name NORMAL reports, then "§a mode".
          if (this.wl.getMode(this) == WhitelistMode.NORMAL) {
            status = "§2enabled §ain §2" + this.wl.getMode(this).getName() + "§a mode";
          }
          if (this.wl.getMode(this) == WhitelistMode.MAINTENANCE) {
            status = "§2enabled §ain §2" + this.wl.getMode(this).getName() + "§a mode";
          }
          if (this.wl.getMode(this) == WhitelistMode.LOCKDOWN) {
            status = "§2enabled §ain §2" + this.wl.getMode(this).getName() + "§a mode";
          }
          // The finished status is wrapped in the prefix and a fixed sentence, so the reply is a
          // single chat line.
          p.sendMessage(this.prefix + "The whitelist is " + status + "§.");
          return true;
        }
        // Describes each of the four modes, then repeats the per-mode command syntax from the
        // general help. It needs its own commands.mode node.
        if (args[0].equalsIgnoreCase("mode")) {
          if (!p.hasPermission("advancedwhitelist.commands.mode")) {
            p.sendMessage(this.prefix + "§cYou don't have permissions to see what modes there are.");
            return true;
          }
          p.sendMessage("§a----[§2AdvancedWhitelist§a]----");
          p.sendMessage("§8Normal §7- exactly like the default whitelist.");
          p.sendMessage("§8Maintenance §7- Relative to the Normal, but only for admins.");
          p.sendMessage("§8Lockdown §7- Actually nobody can join in this mode.");
          p.sendMessage("§8Disabled §7- Disables the whitelist.");
          p.sendMessage("§8>§2/" + lbl + " <mode> §a- Sets the whitelist in the mode given.");
          p.sendMessage("§8>§2/" + lbl + " <mode> help §a- Get help about the mode.");
          p.sendMessage("§8>§2/" + lbl + " <mode> setmessage <message ...> §a- Sets the message to the mode.§c*");
          p.sendMessage("§8>§2/" + lbl + " <mode> add <Player> §a- Adds a Player to the whitelist from the mode.§c*");
          p.sendMessage("§8>§2/" + lbl + " <mode> remove <Player> §a- Removes a Player in the whitelist from the mode.§c*");
          p.sendMessage("§8>§2/" + lbl + " <mode> list §a- Shows all Player in the whitelist from the mode.§c*");
          p.sendMessage("§c*§7Doesn't work for all modes.");
          return true;
        }
        // Each mode switch has its own permission node of the form
        // advancedwhitelist.<mode>.enable, so a player can be allowed one mode and not another.
        if (args[0].equalsIgnoreCase("normal")) {
          // The node is checked before setMode, so a refused player leaves the current mode
          // untouched.
          if (!p.hasPermission("advancedwhitelist.normal.enable")) {
            p.sendMessage(this.prefix + "§cYou don't have permissions to enable the whitelist.");
            return true;
          }
          // setMode is given a single mode value. Status later reports whatever getMode returns,
          // so this is the mode players see reported afterwards.
          this.wl.setMode(this, WhitelistMode.NORMAL);
          p.sendMessage(this.prefix + "§2Normal §awhitelist enabled!");
          return true;
        }
        if (args[0].equalsIgnoreCase("maintenance")) {
          if (!p.hasPermission("advancedwhitelist.maintenance.enable")) {
            p.sendMessage(this.prefix + "§cYou don't have permissions to enable the whitelist.");
            return true;
          }
          // Follows the same pattern as normal, using the maintenance.enable node and the
          // MAINTENANCE value.
          this.wl.setMode(this, WhitelistMode.MAINTENANCE);
          p.sendMessage(this.prefix + "§2Maintenance §awhitelist enabled!");
          return true;
        }
        if (args[0].equalsIgnoreCase("lockdown")) {
          if (!p.hasPermission("advancedwhitelist.lockdown.enable")) {
            p.sendMessage(this.prefix + "§cYou don't have permissions to enable the whitelist.");
            return true;
          }
          // Lockdown is switched on the same way. Unlike normal and maintenance, this handler
          // keeps no player list for it.
          this.wl.setMode(this, WhitelistMode.LOCKDOWN);
          p.sendMessage(this.prefix + "§2Lockdown §awhitelist enabled!");
          return true;
        }
        // Turning the whitelist off is checked against advancedwhitelist.disable, which does not
        // follow the <mode>.enable pattern used by the other modes.
        if (args[0].equalsIgnoreCase("disabled")) {
          if (!p.hasPermission("advancedwhitelist.disable")) {
            p.sendMessage(this.prefix + "§cYou don't have permissions to disable the whitelist.");
            return true;
          }
          // DISABLED is set through the same setMode call as the other modes. Status then keeps
          // its default "disabled" text, because none of its three comparisons match.
          this.wl.setMode(this, WhitelistMode.DISABLED);
          p.sendMessage(this.prefix + "§aWhitelist disabled!");
          return true;
        }
        // Any other single word lands here and gets the same hint as an empty command.
        p.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
        return true;
      }
      // With two arguments, "add", "remove" and "setmessage" are missing their value, so they only
      // print a hint. No change is made to the lists or the config.
      if (args.length == 2) {
        // With two words, the first word picks the mode and the second picks the action. A first
        // word that is not one of the four modes falls through to the final hint of this block.
        if (args[0].equalsIgnoreCase("normal")) {
          // Help for a mode has its own node, advancedwhitelist.<mode>.help, which is separate
          // from the commands.help node that the general help uses.
          if (args[1].equalsIgnoreCase("help")) {
            if (!p.hasPermission("advancedwhitelist.normal.help")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage("§a----[§2AdvancedWhitelist§a]----");
            p.sendMessage("§8Normal §7- exactly like the default whitelist.");
            p.sendMessage("§8>§2/" + lbl + " normal §a- Sets the whitelist in the normal mode.");
            p.sendMessage("§8>§2/" + lbl + " normal help §a- Get help about the normal mode.");
            p.sendMessage("§8>§2/" + lbl + " normal setmessage <message ...> §a- Sets the message of the normal whitelist.");
            p.sendMessage("§8>§2/" + lbl + " normal add <Player> §a- Adds a Player to the normal whitelist.");
            p.sendMessage("§8>§2/" + lbl + " normal remove <Player> §a- Removes a Player in the normal whitelist.");
            p.sendMessage("§8>§2/" + lbl + " normal list §a- Shows all Player in the whitelist from the mode.§c*");
            return true;
          }
          // Listing has its own node, advancedwhitelist.normal.list, separate from the changeusers
          // node needed to add or remove players.
          if (args[1].equalsIgnoreCase("list")) {
            if (!p.hasPermission("advancedwhitelist.normal.list")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to look at the whitelist.");
              return true;
            }
            // Collects the names into one coloured string. The empty literal also serves as the
            // "nothing added yet" marker that is checked below.
            String players = "";
            // Only top-level keys are read, because getKeys(false) skips nested paths. A key is
            // listed only when its value reads as true, so entries stored as false or as
            // non-boolean values are left out.
            for (String str : whitelist.getConfigurationSection("").getKeys(false)) {
              if (whitelist.getBoolean(str)) {
                // players starts empty, and the first name is added without a separator. For keys
                // a, b and c the result is "§ea§8,§e b§8,§e c".
                if (players == "") {
                  players = "§e" + str;
                } else {
                  players = players + "§8,§e " + str;
                }
              }
            }
            // If no key has a true value, the reply says the list is empty instead of sending a
            // blank line.
            if (players == "") {
              p.sendMessage(this.prefix + "§cThe normal whitelist is empty!");
              return true;
            }
            // The heading carries the prefix, but the names are sent as a second message without
            // it, so they start on their own line.
            p.sendMessage(this.prefix + "These players are in the normal whitelist:");
            p.sendMessage(players);
            return true;
          }
          // setmessage without a message is still permission-checked first, so an unauthorised
          // player gets the refusal rather than the missing-value hint.
          if (args[1].equalsIgnoreCase("setmessage")) {
            if (!p.hasPermission("advancedwhitelist.normal.setmessage")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage(this.prefix + "§cYou need to set a kick message!");
            return true;
          }
          // Adding and removing share the single node advancedwhitelist.normal.changeusers.
          if (args[1].equalsIgnoreCase("add")) {
            if (!p.hasPermission("advancedwhitelist.normal.changeusers")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            // Only the hint is sent. No player is looked up and nothing is written.
            p.sendMessage(this.prefix + "§cYou need to specify a player!");
            return true;
          }
          if (args[1].equalsIgnoreCase("remove")) {
            if (!p.hasPermission("advancedwhitelist.normal.changeusers")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage(this.prefix + "§cYou need to specify a player!");
            return true;
          }
          // The hint repeats args[0] exactly as typed. So "/wl NORMAL foo" suggests "/wl NORMAL
          // help", which works because the keywords are matched ignoring case.
          p.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        if (args[0].equalsIgnoreCase("maintenance")) {
          // Maintenance mirrors normal, using the maintenance.* nodes. Only the order of the list
          // and setmessage checks differs, which has no effect because the words are distinct.
          if (args[1].equalsIgnoreCase("help")) {
            if (!p.hasPermission("advancedwhitelist.maintenance.help")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage("§a----[§2AdvancedWhitelist§a]----");
            p.sendMessage("§8Maintenance §7- Relative to the Normal, but only for admins.");
            p.sendMessage("§8>§2/" + lbl + " maintenance §a- Sets the whitelist in the maintenance mode.");
            p.sendMessage("§8>§2/" + lbl + " maintenance help §a- Get help about the maintenance mode.");
            p.sendMessage("§8>§2/" + lbl + " maintenance setmessage <message ...> §a- Sets the message of the maintenance whitelist.");
            p.sendMessage("§8>§2/" + lbl + " maintenance add <Player> §a- Adds a Player to the maintenance whitelist.");
            p.sendMessage("§8>§2/" + lbl + " maintenance remove <Player> §a- Removes a Player in the maintenance whitelist.");
            p.sendMessage("§8>§2/" + lbl + " maintenance list §a- Shows all Player in the whitelist from the mode.§c*");
            return true;
          }
          if (args[1].equalsIgnoreCase("setmessage")) {
            if (!p.hasPermission("advancedwhitelist.maintenance.setmessage")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage(this.prefix + "§cYou need to set a kick message!");
            return true;
          }
          if (args[1].equalsIgnoreCase("list")) {
            // Listing the maintenance list needs advancedwhitelist.maintenance.list, which is
            // separate from its changeusers node.
            if (!p.hasPermission("advancedwhitelist.maintenance.list")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to look at the whitelist.");
              return true;
            }
            String players = "";
            // Builds the name string the same way as the normal listing, but from maintenancelist.
            // That object is null until onEnable has created it.
            for (String str : maintenancelist.getConfigurationSection("").getKeys(false)) {
              if (maintenancelist.getBoolean(str)) {
                if (players == "") {
                  players = "§e" + str;
                } else {
                  players = players + "§8,§e " + str;
                }
              }
            }
            // When no entry reads as true, the reply says the maintenance list is empty instead of
            // sending an empty second line.
            if (players == "") {
              p.sendMessage(this.prefix + "§cThe maintenance whitelist is empty!");
              return true;
            }
            p.sendMessage(this.prefix + "These players are in the maintenance whitelist:");
            p.sendMessage(players);
            return true;
          }
          if (args[1].equalsIgnoreCase("add")) {
            // As in normal mode, adding and removing maintenance players share the single
            // changeusers node.
            if (!p.hasPermission("advancedwhitelist.maintenance.changeusers")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage(this.prefix + "§cYou need to specify a player!");
            return true;
          }
          if (args[1].equalsIgnoreCase("remove")) {
            if (!p.hasPermission("advancedwhitelist.maintenance.changeusers")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage(this.prefix + "§cYou need to specify a player!");
            return true;
          }
          // Unknown maintenance actions get the per-mode help hint, which names the mode word as
          // typed.
          p.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // Lockdown has no list, add or remove subcommands here, only help and setmessage. Anything
        // else with "lockdown" gets the help hint.
        if (args[0].equalsIgnoreCase("lockdown")) {
          // Lockdown help has its own node. Its listing shows only switching, help and setmessage.
          if (args[1].equalsIgnoreCase("help")) {
            if (!p.hasPermission("advancedwhitelist.lockdown.help")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage("§a----[§2AdvancedWhitelist§a]----");
            p.sendMessage("§8Lockdown §7- Actually nobody can join in this mode.");
            p.sendMessage("§8>§2/" + lbl + " lockdown §a- Sets the whitelist in the lockdown mode.");
            p.sendMessage("§8>§2/" + lbl + " lockdown help §a- Get help about the lockdown mode.");
            p.sendMessage("§8>§2/" + lbl + " lockdown setmessage <message ...> §a- Sets the message of the lockdown mode.");
            return true;
          }
          if (args[1].equalsIgnoreCase("setmessage")) {
            if (!p.hasPermission("advancedwhitelist.lockdown.setmessage")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage(this.prefix + "§cYou need to set a kick message!");
            return true;
          }
          // Words such as add, list or remove after lockdown reach this hint, since lockdown has
          // no branch for them.
          p.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // The disabled mode only offers help, since it has no message or player list.
        if (args[0].equalsIgnoreCase("disabled")) {
          // Disabled help uses its own node, advancedwhitelist.disabled.help, even though
          // switching off checks advancedwhitelist.disable.
          if (args[1].equalsIgnoreCase("help")) {
            if (!p.hasPermission("advancedwhitelist.disabled.help")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage("§a----[§2AdvancedWhitelist§a]----");
            p.sendMessage("§8Disabled §7- Disables the whitelist.");
            p.sendMessage("§8>§2/" + lbl + " disabled §a- Disables the whitelist.");
            p.sendMessage("§8>§2/" + lbl + " disabled help §a- Get help about the disabled mode.");
            return true;
          }
          // Any second word other than help after disabled gets the per-mode hint and changes
          // nothing.
          p.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // A first word that is not a mode, such as "status extra", falls here.
        p.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
        return true;
      }
      // With three arguments, the third is either the new kick message or the player name,
      // depending on the second word.
      if (args.length == 3) {
        // Three words support setmessage, add and remove for normal. In each case the third word
        // is the only value used.
        if (args[0].equalsIgnoreCase("normal")) {
          if (args[1].equalsIgnoreCase("setmessage")) {
            // This uses the same node as the two-word setmessage, so a refused player is stopped
            // before any message is read or written.
            if (!p.hasPermission("advancedwhitelist.normal.setmessage")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            // The old message is read before the new one is saved, so "from" shows the previous
            // text. The preview turns & codes into colours, but the stored value keeps the raw &
            // codes. For example, "Back_&csoon" is shown as "Back §csoon" and stored as "Back
            // &csoon".
            p.sendMessage(this.prefix + "§aSet normal whitelist message from §e" + this.wl.getWhitelistMessage(this, WhitelistMode.NORMAL) + "§a to §e" + ChatColor.translateAlternateColorCodes('&', args[2]).replaceAll("_", " ") + "§a.");
            // The message must arrive as a single argument, because the command line splits on
            // spaces. Underscores stand in for spaces, and every underscore is replaced, so a
            // message cannot keep a literal underscore.
            this.wl.setWhitelistMessage(this, WhitelistMode.NORMAL, args[2].replaceAll("_", " "));
            // Both the preview and the stored value are built from args[2] on their own, so the
            // message is stored only after the preview has been sent.
            return true;
          }
          if (args[1].equalsIgnoreCase("add")) {
            if (!p.hasPermission("advancedwhitelist.normal.changeusers")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            // The variable is declared without a value. Because the catch always returns, the
            // compiler can prove that wlpl is assigned wherever it is used after the try.
            OfflinePlayer wlpl;
            // Any exception from the lookup is reported as "Player not found" and stops the
            // command, so addPlayer never receives an unset player.
            try {
              // Bukkit's name-based getOfflinePlayer returns an object even for a name that has
              // never joined. So the "not found" reply covers only a thrown exception, not an
              // unknown name.
              wlpl = Bukkit.getOfflinePlayer(args[2]);
            }
            catch (Exception ex) {
              p.sendMessage(this.prefix + "§cPlayer not found!");
              return true;
            }
            // Any result other than "AddedToWhitelistSuccess" (compared ignoring case) is reported
            // as the player already being on the list. The result string is the only signal of
            // success.
            String out = this.wl.addPlayer(this, WhitelistMode.NORMAL, wlpl);
            if (!out.equalsIgnoreCase("AddedToWhitelistSuccess")) {
              // The name in the reply comes from the player object rather than the raw argument,
              // so it reflects what the lookup returned.
              p.sendMessage(this.prefix + "§cThe Player §e" + wlpl.getName() + " §cis already in the normal whitelist.");
              return true;
            }
            // The success reply is sent only after addPlayer has returned the success string.
            p.sendMessage(this.prefix + "Added Player §e" + wlpl.getName() + " §ato the normal whitelist.");
            return true;
          }
          if (args[1].equalsIgnoreCase("remove")) {
            if (!p.hasPermission("advancedwhitelist.normal.changeusers")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            // Uses the same lookup and catch as the add branch, so a failed lookup ends the
            // command before removePlayer is called.
            OfflinePlayer wlpl;
            try {
              wlpl = Bukkit.getOfflinePlayer(args[2]);
            }
            catch (Exception ex) {
              p.sendMessage(this.prefix + "§cPlayer not found!");
              return true;
            }
            // Any result other than "RemovedSuccess" (compared ignoring case) is reported as the
            // player not being on the list.
            String out = this.wl.removePlayer(this, WhitelistMode.NORMAL, wlpl);
            if (!out.equalsIgnoreCase("RemovedSuccess")) {
              p.sendMessage(this.prefix + "§cThe Player §e" + wlpl.getName() + " §cis not in the normal whitelist.");
              return true;
            }
            // Reached only when removePlayer returned "RemovedSuccess", compared ignoring case.
            p.sendMessage(this.prefix + "Removed Player §e" + wlpl.getName() + " §afrom the normal whitelist.");
            return true;
          }
          // Other three-word forms for normal, such as list or help followed by an extra word, get
          // the per-mode hint.
          p.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // This repeats the normal-mode handling, but against the MAINTENANCE mode and the
        // maintenance.* permission nodes.
        if (args[0].equalsIgnoreCase("maintenance")) {
          // Same as the normal setmessage branch, but against MAINTENANCE and the
          // maintenance.setmessage node.
          if (args[1].equalsIgnoreCase("setmessage")) {
            if (!p.hasPermission("advancedwhitelist.maintenance.setmessage")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            // As for normal, the old text comes from getWhitelistMessage before the write on the
            // next line, and the new text is shown with & codes turned into colours and
            // underscores into spaces.
            p.sendMessage(this.prefix + "§aSet maintenance whitelist message from §e" + this.wl.getWhitelistMessage(this, WhitelistMode.MAINTENANCE) + "§a to §e" + ChatColor.translateAlternateColorCodes('&', args[2]).replaceAll("_", " ") + "§a.");
            // Stores the text with underscores replaced and & codes still raw. The preview above
            // and this line each replace underscores on their own.
            this.wl.setWhitelistMessage(this, WhitelistMode.MAINTENANCE, args[2].replaceAll("_", " "));
            return true;
          }
          if (args[1].equalsIgnoreCase("add")) {
            if (!p.hasPermission("advancedwhitelist.maintenance.changeusers")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            OfflinePlayer wlpl;
            // The lookup and its catch behave as in the normal add branch. Any exception ends the
            // command with "Player not found!".
            try {
              wlpl = Bukkit.getOfflinePlayer(args[2]);
            }
            catch (Exception ex) {
              p.sendMessage(this.prefix + "§cPlayer not found!");
              return true;
            }
            // The result string decides the reply exactly as in the normal add branch. Anything
            // other than the success string is reported as a duplicate.
            String out = this.wl.addPlayer(this, WhitelistMode.MAINTENANCE, wlpl);
            if (!out.equalsIgnoreCase("AddedToWhitelistSuccess")) {
              p.sendMessage(this.prefix + "§cThe Player §e" + wlpl.getName() + " §cis already in the maintenance whitelist.");
              return true;
            }
            p.sendMessage(this.prefix + "Added Player §e" + wlpl.getName() + " §ato the maintenance whitelist.");
            return true;
          }
          if (args[1].equalsIgnoreCase("remove")) {
            if (!p.hasPermission("advancedwhitelist.maintenance.changeusers")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            OfflinePlayer wlpl;
            try {
              wlpl = Bukkit.getOfflinePlayer(args[2]);
            }
            catch (Exception ex) {
              p.sendMessage(this.prefix + "§cPlayer not found!");
              return true;
            }
            // Uses the same result check as the normal remove branch, but against the maintenance
            // list.
            String out = this.wl.removePlayer(this, WhitelistMode.MAINTENANCE, wlpl);
            if (!out.equalsIgnoreCase("RemovedSuccess")) {
              p.sendMessage(this.prefix + "§cThe Player §e" + wlpl.getName() + " §cis not in the maintenance whitelist.");
              return true;
            }
            p.sendMessage(this.prefix + "Removed Player §e" + wlpl.getName() + " §afrom the maintenance whitelist.");
            return true;
          }
          // Unknown three-word maintenance forms get the per-mode hint and change nothing.
          p.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // Lockdown takes only a message with three arguments, since it keeps no player list.
        if (args[0].equalsIgnoreCase("lockdown")) {
          // Setting the lockdown message needs the lockdown.setmessage node. This is the only
          // three-word form lockdown accepts.
          if (args[1].equalsIgnoreCase("setmessage")) {
            if (!p.hasPermission("advancedwhitelist.lockdown.setmessage")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            // The preview says "lockdown message" rather than "whitelist message", but otherwise
            // it follows the same steps as the other modes: old text first, then the translated
            // new text.
            p.sendMessage(this.prefix + "§aSet lockdown message from §e" + this.wl.getWhitelistMessage(this, WhitelistMode.LOCKDOWN) + "§a to §e" + ChatColor.translateAlternateColorCodes('&', args[2]).replaceAll("_", " ") + "§a.");
            // The lockdown message is stored with underscores turned into spaces and & codes left
            // raw, the same as the other modes.
            this.wl.setWhitelistMessage(this, WhitelistMode.LOCKDOWN, args[2].replaceAll("_", " "));
            return true;
          }
          p.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // A first word with no three-word form, such as disabled or status, ends here.
        p.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
        return true;
      }
      // With four or more arguments, only setmessage gets a specific error. The extra words can
      // only mean the message was typed with spaces instead of underscores.
      if (args.length >= 4)
      {
        // Extra words are checked per mode. A first word that is not normal, maintenance or
        // lockdown falls to the general hint at the end of this block.
        if (args[0].equalsIgnoreCase("normal")) {
          if (args[1].equalsIgnoreCase("setmessage")) {
            // Permission is still checked first, so an unauthorised player sees the refusal rather
            // than the spaces hint.
            if (!p.hasPermission("advancedwhitelist.normal.setmessage")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            // This rejects the message and changes nothing, even when the first words alone would
            // form a valid message.
            p.sendMessage(this.prefix + "§cCannot use spaces! Use these: _");
            return true;
          }
          // Any other form of four or more words for normal gets the general hint and changes
          // nothing. For example, "normal add A B" ends here without adding either name.
          p.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
          return true;
        }
        // Maintenance is handled the same way, using the maintenance.setmessage node.
        if (args[0].equalsIgnoreCase("maintenance")) {
          if (args[1].equalsIgnoreCase("setmessage")) {
            if (!p.hasPermission("advancedwhitelist.maintenance.setmessage")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage(this.prefix + "§cCannot use spaces! Use these: _");
            return true;
          }
          p.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
          return true;
        }
        // Lockdown is handled the same way, using the lockdown.setmessage node.
        if (args[0].equalsIgnoreCase("lockdown")) {
          if (args[1].equalsIgnoreCase("setmessage")) {
            if (!p.hasPermission("advancedwhitelist.lockdown.setmessage")) {
              p.sendMessage(this.prefix + "§cYou don't have permissions to change the whitelist.");
              return true;
            }
            p.sendMessage(this.prefix + "§cCannot use spaces! Use these: _");
            return true;
          }
          p.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
          return true;
        }
        // With four or more words and any other first word, only the general hint is sent.
        p.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
        return true;
      }
      p.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
      return true;
    }
    
    // The console path mirrors the player path without permission checks, since the console is not
    // tested for permission nodes here.
    if (cs instanceof ConsoleCommandSender) {
      // With no arguments, the console gets the same hint as a player, built from the prefix field
      // and the typed label.
      if (args.length == 0) {
        cs.sendMessage(this.prefix + "§cType §4/" + lbl + " help §c to see a list of availlable commands.");
        return true;
      }
      if (args.length == 1) {
        // The console help uses §f bullets where the player help uses §8. It is printed without
        // any node check.
        if (args[0].equalsIgnoreCase("help")) {
          cs.sendMessage("§a----[§2AdvancedWhitelist§a]----");
          cs.sendMessage("§f>§2/" + lbl + " help §a- Gives you this help.");
          cs.sendMessage("§f>§2/" + lbl + " status §a- See the current status.");
          cs.sendMessage("§f>§2/" + lbl + " <mode> §a- Sets the whitelist in the mode given.");
          cs.sendMessage("§f>§2/" + lbl + " <mode> help §a- Get help about the mode.");
          cs.sendMessage("§f>§2/" + lbl + " <mode> setmessage <message ...> §a- Sets the message to the mode.§c*");
          cs.sendMessage("§f>§2/" + lbl + " <mode> add <Player> §a- Adds a Player to the whitelist from the mode.§c*");
          cs.sendMessage("§f>§2/" + lbl + " <mode> remove <Player> §a- Removes a Player in the whitelist from the mode.§c*");
          cs.sendMessage("§f>/" + lbl + " mode - Shows you a list of all modes.");
          cs.sendMessage("§c*§fDoesn't work for all modes.");
          return true;
        }
        // No permission check comes before the status reply. The text is built from the same three
        // comparisons as in the player path.
        if (args[0].equalsIgnoreCase("status")) {
          String status = "§4disabled";
          if (this.wl.getMode(this) == WhitelistMode.NORMAL) {
            status = "§2enabled §ain §2" + this.wl.getMode(this).getName() + "§a mode";
          }
          if (this.wl.getMode(this) == WhitelistMode.MAINTENANCE) {
            status = "§2enabled §ain §2" + this.wl.getMode(this).getName() + "§a mode";
          }
          if (this.wl.getMode(this) == WhitelistMode.LOCKDOWN) {
            status = "§2enabled §ain §2" + this.wl.getMode(this).getName() + "§a mode";
          }
          cs.sendMessage(this.prefix + "The whitelist is " + status + "§.");
          return true;
        }
        // Shows the same mode descriptions as the player version, in white §f codes.
        if (args[0].equalsIgnoreCase("mode")) {
          cs.sendMessage("§a----[§2AdvancedWhitelist§a]----");
          cs.sendMessage("§fNormal §f- exactly like the default whitelist.");
          cs.sendMessage("§fMaintenance §f- Relative to the Normal, but only for admins.");
          cs.sendMessage("§fLockdown §f- Actually nobody can join in this mode.");
          cs.sendMessage("§fDisabled §f- Disables the whitelist.");
          cs.sendMessage("§f>§2/" + lbl + " <mode> §a- Sets the whitelist in the mode given.");
          cs.sendMessage("§f>§2/" + lbl + " <mode> help §a- Get help about the mode.");
          cs.sendMessage("§f>§2/" + lbl + " <mode> setmessage <message ...> §a- Sets the message to the mode.§c*");
          cs.sendMessage("§f>§2/" + lbl + " <mode> add <Player> §a- Adds a Player to the whitelist from the mode.§c*");
          cs.sendMessage("§f>§2/" + lbl + " <mode> remove <Player> §a- Removes a Player in the whitelist from the mode.§c*");
          cs.sendMessage("§c*§fDoesn't work for all modes.");
          return true;
        }
        // The console can switch modes freely, with no permission node involved.
        if (args[0].equalsIgnoreCase("normal")) {
          // The console sets modes through the same setMode call, so a mode chosen here is what
          // status reports afterwards to players too.
          this.wl.setMode(this, WhitelistMode.NORMAL);
          cs.sendMessage(this.prefix + "§2Normal §awhitelist enabled!");
          return true;
        }
        if (args[0].equalsIgnoreCase("maintenance")) {
          this.wl.setMode(this, WhitelistMode.MAINTENANCE);
          cs.sendMessage(this.prefix + "§2Maintenance §awhitelist enabled!");
          return true;
        }
        if (args[0].equalsIgnoreCase("lockdown")) {
          this.wl.setMode(this, WhitelistMode.LOCKDOWN);
          cs.sendMessage(this.prefix + "§2Lockdown §awhitelist enabled!");
          return true;
        }
        if (args[0].equalsIgnoreCase("disabled")) {
          this.wl.setMode(this, WhitelistMode.DISABLED);
          cs.sendMessage(this.prefix + "§aWhitelist disabled!");
          return true;
        }
        // An unrecognised single word from the console gets the general hint.
        cs.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
        return true;
      }
      // Two-word forms follow the player path one for one, without the permission checks.
      if (args.length == 2) {
        if (args[0].equalsIgnoreCase("normal")) {
          // Normal help is printed with no node check.
          if (args[1].equalsIgnoreCase("help")) {
            cs.sendMessage("§a----[§2AdvancedWhitelist§a]----");
            cs.sendMessage("§fNormal §f- exactly like the default whitelist.");
            cs.sendMessage("§f>§2/" + lbl + " normal §a- Sets the whitelist in the normal mode.");
            cs.sendMessage("§f>§2/" + lbl + " normal help §a- Get help about the normal mode.");
            cs.sendMessage("§f>§2/" + lbl + " normal setmessage <message ...> §a- Sets the message of the normal whitelist.");
            cs.sendMessage("§f>§2/" + lbl + " normal add <Player> §a- Adds a Player to the normal whitelist.");
            cs.sendMessage("§f>§2/" + lbl + " normal remove <Player> §a- Removes a Player in the normal whitelist.");
            return true;
          }
          if (args[1].equalsIgnoreCase("list")) {
            // The console listing reads the shared static whitelist object, so it shows the same
            // names a player would see.
            String players = "";
            for (String str : whitelist.getConfigurationSection("").getKeys(false)) {
              if (whitelist.getBoolean(str)) {
                if (players == "") {
                  players = "§e" + str;
                } else {
                  players = players + "§8,§e " + str;
                }
              }
            }
            if (players == "") {
              cs.sendMessage(this.prefix + "§cThe normal whitelist is empty!");
              return true;
            }
            cs.sendMessage(this.prefix + "These players are in the normal whitelist:");
            cs.sendMessage(players);
            return true;
          }
          if (args[1].equalsIgnoreCase("setmessage")) {
            // The missing-value hints mirror the player path and change nothing.
            cs.sendMessage(this.prefix + "§cYou need to set a kick message!");
            return true;
          }
          if (args[1].equalsIgnoreCase("add")) {
            cs.sendMessage(this.prefix + "§cYou need to specify a player!");
            return true;
          }
          if (args[1].equalsIgnoreCase("remove")) {
            cs.sendMessage(this.prefix + "§cYou need to specify a player!");
            return true;
          }
          cs.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // Maintenance two-word forms for the console follow the normal branch in the same order:
        // help, list, setmessage, add, remove.
        if (args[0].equalsIgnoreCase("maintenance")) {
          if (args[1].equalsIgnoreCase("help")) {
            cs.sendMessage("§a----[§2AdvancedWhitelist§a]----");
            cs.sendMessage("§fMaintenance §f- Relative to the Normal, but only for admins.");
            cs.sendMessage("§f>§2/" + lbl + " maintenance §a- Sets the whitelist in the maintenance mode.");
            cs.sendMessage("§f>§2/" + lbl + " maintenance help §a- Get help about the maintenance mode.");
            cs.sendMessage("§f>§2/" + lbl + " maintenance setmessage <message ...> §a- Sets the message of the maintenance whitelist.");
            cs.sendMessage("§f>§2/" + lbl + " maintenance add <Player> §a- Adds a Player to the maintenance whitelist.");
            cs.sendMessage("§f>§2/" + lbl + " maintenance remove <Player> §a- Removes a Player in the maintenance whitelist.");
            return true;
          }
          if (args[1].equalsIgnoreCase("list")) {
            String players = "";
            // Reads maintenancelist in the same way the player listing does, with the same
            // empty-list reply.
            for (String str : maintenancelist.getConfigurationSection("").getKeys(false)) {
              if (maintenancelist.getBoolean(str)) {
                if (players == "") {
                  players = "§e" + str;
                } else {
                  players = players + "§8,§e " + str;
                }
              }
            }
            if (players == "") {
              cs.sendMessage(this.prefix + "§cThe maintenance whitelist is empty!");
              return true;
            }
            cs.sendMessage(this.prefix + "These players are in the maintenance whitelist:");
            cs.sendMessage(players);
            return true;
          }
          if (args[1].equalsIgnoreCase("setmessage")) {
            cs.sendMessage(this.prefix + "§cYou need to set a kick message!");
            return true;
          }
          if (args[1].equalsIgnoreCase("add")) {
            cs.sendMessage(this.prefix + "§cYou need to specify a player!");
            return true;
          }
          if (args[1].equalsIgnoreCase("remove")) {
            cs.sendMessage(this.prefix + "§cYou need to specify a player!");
            return true;
          }
          cs.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // Lockdown offers only help and setmessage here, matching the player path.
        if (args[0].equalsIgnoreCase("lockdown")) {
          if (args[1].equalsIgnoreCase("help")) {
            cs.sendMessage("§a----[§2AdvancedWhitelist§a]----");
            cs.sendMessage("§fLockdown §f- Actually nobody can join in this mode.");
            cs.sendMessage("§f>§2/" + lbl + " lockdown §a- Sets the whitelist in the lockdown mode.");
            cs.sendMessage("§f>§2/" + lbl + " lockdown help §a- Get help about the lockdown mode.");
            cs.sendMessage("§f>§2/" + lbl + " lockdown setmessage <message ...> §a- Sets the message of the lockdown mode.");
            return true;
          }
          if (args[1].equalsIgnoreCase("setmessage")) {
            cs.sendMessage(this.prefix + "§cYou need to set a kick message!");
            return true;
          }
          cs.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // Disabled offers only help. Any other second word gets the per-mode hint.
        if (args[0].equalsIgnoreCase("disabled")) {
          if (args[1].equalsIgnoreCase("help")) {
            cs.sendMessage("§a----[§2AdvancedWhitelist§a]----");
            cs.sendMessage("§fDisabled §f- Disables the whitelist.");
            cs.sendMessage("§f>§2/" + lbl + " disabled §a- Disables the whitelist.");
            cs.sendMessage("§f>§2/" + lbl + " disabled help §a- Get help about the disabled mode.");
            return true;
          }
          cs.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // A first word that is not a mode gets the general hint.
        cs.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
        return true;
      }
      // These are the same three-argument actions as for players. The message preview and storage
      // rules, and the add and remove result checks, work the same way.
      if (args.length == 3) {
        // The console's three-word normal forms run the same setmessage, add and remove steps as
        // the player path.
        if (args[0].equalsIgnoreCase("normal")) {
          if (args[1].equalsIgnoreCase("setmessage")) {
            // The preview reads the old message first, then shows the new one with & codes
            // translated and underscores turned into spaces.
            cs.sendMessage(this.prefix + "§aSet normal whitelist message from §e" + this.wl.getWhitelistMessage(this, WhitelistMode.NORMAL) + "§a to §e" + ChatColor.translateAlternateColorCodes('&', args[2]).replaceAll("_", " ") + "§a.");
            // Stores the message with raw & codes and with spaces in place of underscores, which
            // is what getWhitelistMessage returns next time.
            this.wl.setWhitelistMessage(this, WhitelistMode.NORMAL, args[2].replaceAll("_", " "));
            return true;
          }
          if (args[1].equalsIgnoreCase("add")) {
            OfflinePlayer wlpl;
            try {
              // This is the console lookup. A thrown exception ends the command with "Player not
              // found!" before addPlayer runs.
              wlpl = Bukkit.getOfflinePlayer(args[2]);
            }
            catch (Exception ex) {
              cs.sendMessage(this.prefix + "§cPlayer not found!");
              return true;
            }
            // Any result other than the success string is reported to the console as a duplicate
            // entry.
            String out = this.wl.addPlayer(this, WhitelistMode.NORMAL, wlpl);
            if (!out.equalsIgnoreCase("AddedToWhitelistSuccess")) {
              cs.sendMessage(this.prefix + "§cThe Player §e" + wlpl.getName() + " §cis already in the normal whitelist.");
              return true;
            }
            cs.sendMessage(this.prefix + "Added Player §e" + wlpl.getName() + " §ato the normal whitelist.");
            return true;
          }
          if (args[1].equalsIgnoreCase("remove")) {
            OfflinePlayer wlpl;
            try {
              wlpl = Bukkit.getOfflinePlayer(args[2]);
            }
            catch (Exception ex) {
              cs.sendMessage(this.prefix + "§cPlayer not found!");
              return true;
            }
            // Any result other than "RemovedSuccess" is reported to the console as the player not
            // being listed.
            String out = this.wl.removePlayer(this, WhitelistMode.NORMAL, wlpl);
            if (!out.equalsIgnoreCase("RemovedSuccess")) {
              cs.sendMessage(this.prefix + "§cThe Player §e" + wlpl.getName() + " §cis not in the normal whitelist.");
              return true;
            }
            cs.sendMessage(this.prefix + "Removed Player §e" + wlpl.getName() + " §afrom the normal whitelist.");
            return true;
          }
          cs.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // Maintenance follows the same three actions against MAINTENANCE and the maintenance list.
        if (args[0].equalsIgnoreCase("maintenance")) {
          if (args[1].equalsIgnoreCase("setmessage")) {
            cs.sendMessage(this.prefix + "§aSet maintenance whitelist message from §e" + this.wl.getWhitelistMessage(this, WhitelistMode.MAINTENANCE) + "§a to §e" + ChatColor.translateAlternateColorCodes('&', args[2]).replaceAll("_", " ") + "§a.");
            this.wl.setWhitelistMessage(this, WhitelistMode.MAINTENANCE, args[2].replaceAll("_", " "));
            return true;
          }
          if (args[1].equalsIgnoreCase("add")) {
            OfflinePlayer wlpl;
            try {
              wlpl = Bukkit.getOfflinePlayer(args[2]);
            }
            catch (Exception ex)
            {
              cs.sendMessage(this.prefix + "§cPlayer not found!");
              return true;
            }
            // The add result is checked in the same way as in the normal console branch.
            String out = this.wl.addPlayer(this, WhitelistMode.MAINTENANCE, wlpl);
            if (!out.equalsIgnoreCase("AddedToWhitelistSuccess")) {
              cs.sendMessage(this.prefix + "§cThe Player §e" + wlpl.getName() + " §cis already in the maintenance whitelist.");
              return true;
            }
            cs.sendMessage(this.prefix + "Added Player §e" + wlpl.getName() + " §ato the maintenance whitelist.");
            return true;
          }
          if (args[1].equalsIgnoreCase("remove")) {
            OfflinePlayer wlpl;
            try {
              wlpl = Bukkit.getOfflinePlayer(args[2]);
            }
            catch (Exception ex)
            {
              cs.sendMessage(this.prefix + "§cPlayer not found!");
              return true;
            }
            // The remove result is checked in the same way as in the normal console branch.
            String out = this.wl.removePlayer(this, WhitelistMode.MAINTENANCE, wlpl);
            if (!out.equalsIgnoreCase("RemovedSuccess")) {
              cs.sendMessage(this.prefix + "§cThe Player §e" + wlpl.getName() + " §cis not in the maintenance whitelist.");
              return true;
            }
            cs.sendMessage(this.prefix + "Removed Player §e" + wlpl.getName() + " §afrom the maintenance whitelist.");
            return true;
          }
          cs.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        // Lockdown accepts only setmessage with three words. Other words get the per-mode hint.
        if (args[0].equalsIgnoreCase("lockdown")) {
          if (args[1].equalsIgnoreCase("setmessage")) {
            cs.sendMessage(this.prefix + "§aSet lockdown message from §e" + this.wl.getWhitelistMessage(this, WhitelistMode.LOCKDOWN) + "§a to §e" + ChatColor.translateAlternateColorCodes('&', args[2]).replaceAll("_", " ") + "§a.");
            this.wl.setWhitelistMessage(this, WhitelistMode.LOCKDOWN, args[2].replaceAll("_", " "));
            return true;
          }
          cs.sendMessage(this.prefix + "§cType §4/" + lbl + " " + args[0] + " help §c to see a list of availlable commands.");
          return true;
        }
        cs.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
        return true;
      }
      // As in the player path, four or more arguments with setmessage mean the message was given
      // with spaces, and it is rejected.
      if (args.length >= 4)
      {
        // From the console, setmessage with extra words is rejected and nothing is stored.
        if (args[0].equalsIgnoreCase("normal")) {
          if (args[1].equalsIgnoreCase("setmessage")) {
            cs.sendMessage(this.prefix + "§cCannot use spaces! Use these: _");
            return true;
          }
          cs.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
          return true;
        }
        // Maintenance is handled the same way as normal.
        if (args[0].equalsIgnoreCase("maintenance")) {
          if (args[1].equalsIgnoreCase("setmessage")) {
            cs.sendMessage(this.prefix + "§cCannot use spaces! Use these: _");
            return true;
          }
          cs.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
          return true;
        }
        // Lockdown is handled the same way as normal.
        if (args[0].equalsIgnoreCase("lockdown")) {
          if (args[1].equalsIgnoreCase("setmessage")) {
            cs.sendMessage(this.prefix + "§cCannot use spaces! Use these: _");
            return true;
          }
          cs.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
          return true;
        }
        cs.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
        return true;
      }
      cs.sendMessage("§a[§2AdvancedWhitelist§a] §cType §4/" + lbl + " help §c to see a list of availlable commands.");
      return true;
    }
    
    // Command blocks get a refusal and false. In Bukkit, a false return also sends the usage text
    // defined for the command.
    if (cs instanceof BlockCommandSender) {
      // The refusal has no § codes and does not use the prefix field, so it is plain text.
      cs.sendMessage("[AdvancedWhitelist] Commandblocks are not allowed to use this command.");
      return false;
    }
    // Any other sender type gets no reply from this plugin, only the false return.
    return false;
  }
}
