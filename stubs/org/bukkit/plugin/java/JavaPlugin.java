// Stand-in for the Bukkit API's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Bukkit server;
	private File configFile;
	private final FileConfiguration config = new FileConfiguration();

	public final void init(Bukkit server, File dataFolder){
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		config.defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		reloadConfig();
	}

	public Bukkit getServer(){
		return server;
	}

	public FileConfiguration getConfig(){
		return config;
	}

	/**
	 * Defaults stay as read in init, whereas Bukkit's reloadConfig reads them again.
	 */
	public void reloadConfig(){
		config.values.clear();
		try {
			if (configFile.exists())
				config.values.putAll(new Yaml().<Map<String, Object>>load(Files.readString(configFile.toPath())));
		} catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig(){
		configFile.getParentFile().mkdirs();
		try {
			Files.writeString(configFile.toPath(), new Yaml().dumpAsMap(config.values));
		} catch (IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public static class FileConfiguration {
		private final Map<String, Object> values = new LinkedHashMap<>();
		private Map<String, Object> defaults;

		public FileConfiguration options(){
			return this;
		}

		public void copyDefaults(boolean value){
			if (value)
				defaults.forEach(values::putIfAbsent);
		}

		/**
		 * Only top-level keys here; Bukkit also follows dotted paths into sections.
		 */
		public String getString(String path){
			return (String) values.getOrDefault(path, defaults.get(path));
		}
	}
}
