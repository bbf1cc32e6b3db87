/*
 * Stand-in for MCStats' Metrics, which only reports to an outside statistics service: here it
 * reports nothing.
 */
package org.mcstats;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) {
	}

	/**
	 * No statistics service is reached here, so nothing starts.
	 */
	public boolean start() {
		return false;
	}
}
