/*
 * Runs the plugin's lifecycle. On enable it stores the instance that other classes reach through
 * getInstance, then reads config.yml, builds the permission objects, loads messages, schedules an
 * optional update check, starts metrics and binds the essentialskit command to CommandListener. On
 * disable it cancels scheduled tasks, clears the permission list and drops the instance, in that
 * order. The update check is a chain of two Updater callbacks: the first only looks for a newer
 * file, and the second downloads it when auto update is on.
 */
package com.talvitec.esskitmanager;

import com.talvitec.esskitmanager.command.CommandListener;

import java.util.Arrays;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class Main extends JavaPlugin {

	private static Main pluginInstance = null;
	
	/**
	 * These are only starting values; loadConfiguration overwrites both from config.yml, where
	 * "Auto update" defaults to false.
	 */
	private boolean checkForUpdates = true;
	private boolean autoUpdate = true;
		
	@Override
	public void onEnable() {
		// Set first because Lang.init reads the data folder through Main.getInstance(), and the
		// scheduled task passes pluginInstance to Updater.
		pluginInstance = this;
		
		// Must run before the checkForUpdates test below, since this is where both update flags
		// are read.
		loadConfiguration();
		
		// Initialise permissions:
		Permissions.initPermissions();
				
		// Load/initialise the messages:
		try {
			Lang.init(false);
		} catch (Exception ex) {
			getLogger().log(Level.WARNING, "Failed to load messages.yml - falling back to default messages.", ex);
		}
		
		// Check for updates:
		if (checkForUpdates) {
			// The 20-tick delay is one second at the normal tick rate, so the check starts after
			// enabling has finished.
			getServer().getScheduler().runTaskLater(this, new Runnable() {
				@Override
				public void run() {
					try {
						final int pluginId = 81780;
						new Updater(pluginInstance, pluginId, getDataFolder(), Updater.UpdateType.NO_DOWNLOAD, new Updater.UpdateCallback() {
							@Override
							public void onFinish(Updater updater) {
								try {
									if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
										getLogger().info("An update has been found!");
										if (autoUpdate) {
											getLogger().info("Downloading update...");
											// A second Updater with NO_VERSION_CHECK does the
											// download, and this one is created only when an
											// update was found and autoUpdate is on.
											new Updater(pluginInstance, pluginId, getDataFolder(), Updater.UpdateType.NO_VERSION_CHECK, new Updater.UpdateCallback() {
												@Override
												public void onFinish(Updater updater) {
													switch (updater.getResult()) {
													case SUCCESS:
														getLogger().info("Successfully downloaded the latest update.");
														break;
													case DISABLED:
														getLogger().warning("Failed to automatically update: Updater is disabled in the updater configuration.");
														break;
													case FAIL_APIKEY:
														getLogger().warning("Failed to automatically update: Invalid API key.");
														break;
													case FAIL_BADID:
														getLogger().warning("Failed to automatically update: Bad plugin ID.");
														break;
													case FAIL_DBO:
														getLogger().warning("Failed to automatically update: Could not connect to BukkitDev.org.");
														break;
													case FAIL_DOWNLOAD:
														getLogger().warning("Failed to automatically update: Could not download.");
														break;
													case FAIL_NOVERSION:
														getLogger().warning("Failed to automatically update: Latest file could not be found.");
														break;
													// Results not listed above are not logged.
													default:
														break;
													}
												}
											});
										} else {
											// With auto update off, only the current version, the
											// latest name and the download link are logged.
											getLogger().info("Current version: " + getDescription().getFullName());
											getLogger().info("Latest version: " + updater.getLatestName());
											getLogger().info("Download at: " + updater.getLatestFileLink());
										}
									}
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, 20L); // delay of 1 second
		}
		
		// Start metrics:
		try {
			// Any exception from metrics is swallowed so it cannot stop the plugin from enabling.
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (Exception ex) {
			// fail silently
		}
		
		// Start commands:
		getCommand("essentialskit").setExecutor(new CommandListener());
		getCommand("essentialskit").setAliases(Arrays.asList("esskit", "ekitmgr"));
	}
	
	@Override
	public void onDisable() {
		// Cancel all tasks:
		getServer().getScheduler().cancelTasks(this);
		
		// Unregisters all permissions:
		Permissions.clearPermissions();
		
		// Cleared last, so getInstance returns null once the plugin is disabled.
		pluginInstance = null;
	}
	
	public void loadConfiguration() {
		// addDefault with copyDefaults(true) writes missing keys to config.yml on saveConfig and
		// keeps values already in the file.
		getConfig().options().header("EssentialsKitManager configuration");
		
		getConfig().addDefault("Check for updates", true);
		getConfig().addDefault("Auto update", false);
		
		getConfig().options().copyDefaults(true);
		getConfig().options().copyHeader(true);
		
		saveConfig();
		
		checkForUpdates = getConfig().getBoolean("Check for updates");
		autoUpdate = getConfig().getBoolean("Auto update", false);
	}
	
	public static Main getInstance() {
		return pluginInstance;
	}
}
