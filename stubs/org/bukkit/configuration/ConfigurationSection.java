/*
 * Stand-in for Bukkit's configuration section: values under dotted paths ("kits.pvp.delay"),
 * where nested maps are held as sections.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A concrete class with its own map in this stub, whereas Bukkit's ConfigurationSection is an
 * interface; here the path separator is always a dot and cannot be changed.
 */
public class ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();

	public Object get(String path) {
		Object value = find(path);
		return value != null ? value : getDefault(path);
	}

	/**
	 * Setting null removes the path.
	 */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, wrap(value));
			}
			return;
		}
		Object child = map.get(path.substring(0, dot));
		if (!(child instanceof ConfigurationSection)) {
			if (value == null) {
				return;
			}
			child = new ConfigurationSection();
			map.put(path.substring(0, dot), child);
		}
		((ConfigurationSection) child).set(path.substring(dot + 1), value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean isSet(String path) {
		return find(path) != null;
	}

	public boolean isList(String path) {
		return get(path) instanceof List;
	}

	/**
	 * Every element is converted here, null and nested values included, unlike Bukkit, which keeps
	 * only strings and primitive wrappers.
	 */
	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<String>();
		Object list = get(path);
		if (list instanceof List) {
			for (Object value : (List<?>) list) {
				strings.add(String.valueOf(value));
			}
		}
		return strings;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value != null ? value.toString() : def;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	/**
	 * The values of this section; deep adds those of the sections below under dotted keys.
	 */
	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			values.put(entry.getKey(), entry.getValue());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (Map.Entry<String, Object> inner : ((ConfigurationSection) entry.getValue()).getValues(true).entrySet()) {
					values.put(entry.getKey() + "." + inner.getKey(), inner.getValue());
				}
			}
		}
		return values;
	}

	protected Object getDefault(String path) {
		return null;
	}

	/**
	 * The values as plain nested maps, for writing out.
	 */
	protected Map<String, Object> toMap() {
		Map<String, Object> plain = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			plain.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return plain;
	}

	protected static Object wrap(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		ConfigurationSection section = new ConfigurationSection();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
			section.map.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
		}
		return section;
	}

	private Object find(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return map.get(path);
		}
		Object child = map.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).find(path.substring(dot + 1)) : null;
	}
}
