/*
 * Stand-in for Bukkit's plugin.yml reader: name, version, main class and the commands with their
 * aliases.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A missing name, version or main becomes the text "null" here, where Bukkit throws
 * InvalidDescriptionException; getCommands keeps only each command's aliases.
 */
public class PluginDescriptionFile {

	private final String name;
	private final String version;
	private final String main;
	private final Map<String, List<String>> commands = new LinkedHashMap<String, List<String>>();

	public PluginDescriptionFile(InputStream stream) {
		Map<?, ?> yaml = (Map<?, ?>) new Yaml().load(stream);
		name = String.valueOf(yaml.get("name"));
		version = String.valueOf(yaml.get("version"));
		main = String.valueOf(yaml.get("main"));
		if (yaml.get("commands") instanceof Map) {
			for (Map.Entry<?, ?> command : ((Map<?, ?>) yaml.get("commands")).entrySet()) {
				List<String> aliases = new ArrayList<String>();
				Object properties = command.getValue();
				if (properties instanceof Map && ((Map<?, ?>) properties).get("aliases") instanceof List) {
					for (Object alias : (List<?>) ((Map<?, ?>) properties).get("aliases")) {
						aliases.add(String.valueOf(alias));
					}
				}
				commands.put(String.valueOf(command.getKey()), aliases);
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getFullName() {
		return name + " v" + version;
	}

	public String getMain() {
		return main;
	}

	/**
	 * Each command's name with its aliases.
	 */
	public Map<String, List<String>> getCommands() {
		return commands;
	}
}
