// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names and runs the console.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static Bukkit server;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private Map<?, ?> commands;
	private JavaPlugin plugin;

	public Bukkit(){
		server = this;
	}

	public static Iterable<Player> getOnlinePlayers(){
		return server.players.values();
	}

	public Bukkit getPluginManager(){
		return this;
	}

	/**
	 * The plugin argument is ignored and handlers run in registration order, unlike Bukkit, which
	 * ties them to the plug-in and orders them by priority.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin){
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.put(method, listener);
	}

	public void enable(File pluginsFolder) throws ReflectiveOperationException {
		Map<String, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public void disable(){
		plugin.onDisable();
	}

	public Player join(String name, String... permissions){
		players.put(name, new Player(name, permissions));
		return players.get(name);
	}

	public PlayerCommandPreprocessEvent chat(Player player, String text) throws ReflectiveOperationException {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
		for (Map.Entry<Method, Listener> handler : handlers.entrySet())
			if (handler.getKey().getParameterTypes()[0].isInstance(event))
				handler.getKey().invoke(handler.getValue(), event);
		if (!event.isCancelled())
			run(player, text);
		return event;
	}

	public void run(CommandSender sender, String text){
		String[] words = text.substring(1).split(" ");
		if (commands.containsKey(words[0]))
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		else
			System.out.println("[server] " + sender.getName() + " ran " + text);
	}

	public static void main(String[] args) throws Exception {
		Bukkit server = new Bukkit();
		server.enable(new File("plugins"));
		for (Scanner in = new Scanner(System.in); in.hasNextLine();){
			String line = in.nextLine().trim(), text = line.replaceFirst("^\\S+ *", "");
			String[] words = line.split(" +");
			if (words[0].equals("join") && words.length > 1)
				server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
			else if (server.players.containsKey(words[0]) && text.startsWith("/"))
				server.chat(server.players.get(words[0]), text);
			else if (line.startsWith("/"))
				server.run(new CommandSender(){}, line);
		}
		server.disable();
	}
}
