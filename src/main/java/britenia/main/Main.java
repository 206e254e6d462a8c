/*
 * Blocks seven exact server-info commands (/?, /ver, /version, /pl, /plugins, /about, /help) for
 * players lacking BriteNia.Bypass and adds a /ptreload command. onEnable registers this same
 * object as the event listener, so onPluginSteal runs for every command a player types. The denial
 * texts live in the config, and they are read again on each command. That means a /ptreload takes
 * effect on the next command without a restart.
 */
package britenia.main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hides server command listings from players without BriteNia.Bypass, and reports each blocked
 * try to holders of BriteNia.CatchPluginStealer.
 */
public class Main extends JavaPlugin implements Listener {
	
    public void onEnable(){
        // copyDefaults merges any keys missing from the on-disk config with the defaults bundled
        // in the jar, and saveConfig writes the result out. After this, the seven *-command-denied
        // keys can be read.
        getConfig().options().copyDefaults(true);
        saveConfig();
        // The plugin is both source and listener, so the @EventHandler method in this class is
        // what gets registered.
        getServer().getPluginManager().registerEvents(this, this);
        System.out.println("BriteNia is undercover now!");
    }
    
    public void onDisable(){
    System.out.println("BriteNia isn't undercover anymore!");
    }
    
    /**
     * Handles only ptreload. Returning false for any other name lets Bukkit answer with that
     * command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
            if(cmd.getName().equalsIgnoreCase("ptreload")){
            	// Without BriteNia.Reload the sender still gets true back, so a denial prints only
            	// the custom message and no usage line.
            	if (sender.hasPermission("BriteNia.Reload")){
            		reloadConfig();
            		sender.sendMessage("§aYou've successfully reloaded BriteNia!");
            		return true;
            	}
            	sender.sendMessage("§cYou have not enough permissions to reload BriteNia!");
        		return true;
            }
        return false;
    }
    
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPluginSteal(PlayerCommandPreprocessEvent event){
		Player p = event.getPlayer();
		// All seven messages are fetched and personalised on every command, whatever was typed.
		// %player% becomes the account name, not the display name, so '&cNo, %player%' for Steve
		// gives '&cNo, Steve'.
		String questionmarkcommanddenied = getConfig().getString("questionmark-command-denied");
		questionmarkcommanddenied = questionmarkcommanddenied.replace("%player%", p.getName());
		String vercommanddenied = getConfig().getString("ver-command-denied");
		vercommanddenied = vercommanddenied.replace("%player%", p.getName());
		String versioncommanddenied = getConfig().getString("version-command-denied");
		versioncommanddenied = versioncommanddenied.replace("%player%", p.getName());
		String plcommanddenied = getConfig().getString("pl-command-denied");
		plcommanddenied = plcommanddenied.replace("%player%", p.getName());
		String pluginscommanddenied = getConfig().getString("plugins-command-denied");
		pluginscommanddenied = pluginscommanddenied.replace("%player%", p.getName());
		String aboutcommanddenied = getConfig().getString("about-command-denied");
		aboutcommanddenied = aboutcommanddenied.replace("%player%", p.getName());
		String helpcommanddenied = getConfig().getString("help-command-denied");
		helpcommanddenied = helpcommanddenied.replace("%player%", p.getName());
		// Matching is exact and case-sensitive on the whole message. '/pl' is blocked, but '/PL'
		// and '/pl x' pass through untouched.
		if(event.getMessage().equals("/?") && !(p.hasPermission("BriteNia.Bypass"))){
			// Cancelling stops the server from running the command, so the player sees only the
			// configured text.
			event.setCancelled(true);
			// '&' colour codes from the config become real formatting here, so '&c' shows as red.
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', questionmarkcommanddenied));
	        // Every online holder of BriteNia.CatchPluginStealer is told, including the sender if
	        // they hold it. The report uses the display name, which may differ from the name in
	        // the personal message.
	        for(Player all : Bukkit.getOnlinePlayers())
	          if(all.hasPermission("BriteNia.CatchPluginStealer"))
	            all.sendMessage("§8[§6BriteNia§8] §c" + p.getDisplayName() + " §awas trying to abuse /?.");
		}
		if(event.getMessage().equals("/ver") && !(p.hasPermission("BriteNia.Bypass"))){
			event.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', vercommanddenied));
	        for(Player all : Bukkit.getOnlinePlayers())
	          if(all.hasPermission("BriteNia.CatchPluginStealer"))
	            all.sendMessage("§8[§6BriteNia§8] §c" + p.getDisplayName() + " §awas trying to abuse /ver.");
		}
		if(event.getMessage().equals("/version") && !(p.hasPermission("BriteNia.Bypass"))){
			event.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', versioncommanddenied));
	        for(Player all : Bukkit.getOnlinePlayers())
	          if(all.hasPermission("BriteNia.CatchPluginStealer"))
	            all.sendMessage("§8[§6BriteNia§8] §c" + p.getDisplayName() + " §awas trying to abuse /version.");
		}
		if(event.getMessage().equals("/pl") && !(p.hasPermission("BriteNia.Bypass"))){
			event.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plcommanddenied));
	        for(Player all : Bukkit.getOnlinePlayers())
	          if(all.hasPermission("BriteNia.CatchPluginStealer"))
	            all.sendMessage("§8[§6BriteNia§8] §c" + p.getDisplayName() + " §awas trying to abuse /pl.");
		}
		if(event.getMessage().equals("/plugins") && !(p.hasPermission("BriteNia.Bypass"))){
			event.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', pluginscommanddenied));
	        for(Player all : Bukkit.getOnlinePlayers())
	          if(all.hasPermission("BriteNia.CatchPluginStealer"))
	            all.sendMessage("§8[§6BriteNia§8] §c" + p.getDisplayName() + " §awas trying to abuse /plugins.");
		}
		if(event.getMessage().equals("/about") && !(p.hasPermission("BriteNia.Bypass"))){
			event.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', aboutcommanddenied));
	        for(Player all : Bukkit.getOnlinePlayers())
	          if(all.hasPermission("BriteNia.CatchPluginStealer"))
	            all.sendMessage("§8[§6BriteNia§8] §c" + p.getDisplayName() + " §awas trying to abuse /about.");
		}
		// The seven checks are independent ifs, but only one literal can equal a given message. So
		// at most one branch fires per command.
		if(event.getMessage().equals("/help") && !(p.hasPermission("BriteNia.Bypass"))){
			event.setCancelled(true);
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', helpcommanddenied));
	        for(Player all : Bukkit.getOnlinePlayers())
	          if(all.hasPermission("BriteNia.CatchPluginStealer"))
	            all.sendMessage("§8[§6BriteNia§8] §c" + p.getDisplayName() + " §awas trying to abuse /help.");
			return;
		}
	}
}
