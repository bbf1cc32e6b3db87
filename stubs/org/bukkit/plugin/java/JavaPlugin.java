/*
 * Stand-in for Bukkit's Java plugin base class. The stand-in server calls init before onEnable.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * reloadConfig reads only config.yml in the data folder and sets no defaults, whereas Bukkit also
 * applies the config.yml packed in the plugin jar as defaults.
 */
public abstract class JavaPlugin implements Plugin {

	private Server server = null;
	private PluginDescriptionFile description = null;
	private File dataFolder = null;
	private Logger logger = null;
	private FileConfiguration config = null;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.logger = Logger.getLogger(description.getName());
		for (Map.Entry<String, List<String>> command : description.getCommands().entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), command.getValue()));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Logger getLogger() {
		return logger;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException ex) {
			logger.log(Level.SEVERE, "Could not save config.yml", ex);
		}
	}

	/**
	 * The command of that name in plugin.yml, or null.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
