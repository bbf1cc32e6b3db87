/*
 * Stand-in for Bukkit's plugin command: a command of plugin.yml, its aliases and its executor.
 */
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

	private CommandExecutor executor = null;
	private List<String> aliases;

	public PluginCommand(String name, List<String> aliases) {
		super(name);
		this.aliases = aliases;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setAliases(List<String> aliases) {
		this.aliases = aliases;
	}

	public List<String> getAliases() {
		return aliases;
	}

	/**
	 * Bukkit also checks permission and sends usage; this stub doesn't.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
