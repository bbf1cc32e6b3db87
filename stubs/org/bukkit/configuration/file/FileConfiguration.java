/*
 * Stand-in for Bukkit's file configuration: a configuration with defaults, options and saving.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	private final ConfigurationSection defaults = new ConfigurationSection();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public void addDefault(String path, Object value) {
		defaults.set(path, value);
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/**
	 * Writes the file, creating its folders; with copyDefaults the missing defaults are written too.
	 */
	public void save(File file) throws IOException {
		if (options.copyDefaults()) {
			for (Map.Entry<String, Object> entry : defaults.getValues(true).entrySet()) {
				if (!(entry.getValue() instanceof ConfigurationSection) && !isSet(entry.getKey())) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public abstract String saveToString();

	@Override
	protected Object getDefault(String path) {
		return defaults.get(path);
	}
}
