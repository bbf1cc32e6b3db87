/*
 * Stand-in for Bukkit's YAML configuration, on snakeyaml.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Malformed YAML throws a snakeyaml exception out of loadConfiguration in this stub, whereas
 * Bukkit logs the error and returns an empty configuration.
 */
public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		StringBuilder text = new StringBuilder();
		if (options().copyHeader() && options().header() != null) {
			for (String line : options().header().split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		Map<String, Object> values = toMap();
		return text.append(values.isEmpty() ? "" : new Yaml(dumperOptions).dump(values)).toString();
	}

	/**
	 * A missing file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Object data = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			if (data instanceof Map) {
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
					config.map.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
				}
			}
		} catch (IOException ex) {
			// missing file: empty configuration
		}
		return config;
	}
}
