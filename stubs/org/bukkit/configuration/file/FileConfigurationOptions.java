/*
 * Stand-in for Bukkit's file configuration options: header, copyDefaults and copyHeader.
 */
package org.bukkit.configuration.file;

/**
 * Has no parent options class in this stub, unlike Bukkit, so it has no pathSeparator setting.
 */
public class FileConfigurationOptions {

	private String header = null;
	private boolean copyDefaults = false;
	private boolean copyHeader = true;

	public FileConfigurationOptions header(String header) {
		this.header = header;
		return this;
	}

	public String header() {
		return header;
	}

	public FileConfigurationOptions copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}

	public FileConfigurationOptions copyHeader(boolean copyHeader) {
		this.copyHeader = copyHeader;
		return this;
	}

	public boolean copyHeader() {
		return copyHeader;
	}
}
