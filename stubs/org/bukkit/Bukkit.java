/*
 * Stand-in for Bukkit's static server holder; the stand-in server sets it when it starts.
 */
package org.bukkit;

public final class Bukkit {

	private static Server server = null;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Unlike Bukkit, which refuses a second server, this stub replaces it.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
