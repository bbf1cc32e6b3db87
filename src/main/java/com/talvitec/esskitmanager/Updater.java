/*
 * Fetches a project's file list from an update service on a background thread, keeps the last
 * listed file's name and download link, then either compares the version after " v" with the
 * plugin's version or saves the file into the update folder beside the plugin folders. The
 * constructor starts that thread at once. result, latestName and latestFileLink are written on
 * that thread, so read them only once the callback has run. update must set apiKey before open is
 * called, since open decides from it whether to send the key header.
 */
package com.talvitec.esskitmanager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Asks the update service for the plugin's latest file and, for NO_VERSION_CHECK, downloads it
 * into the server's update folder. The work runs on its own thread and ends with the callback.
 * Its settings are in plugins/Updater/config.yml: disable, api-key and host.
 */
public class Updater {

	public enum UpdateType {
		/** Only compares the latest file's version with the plugin's. */
		NO_DOWNLOAD,
		/** Downloads the latest file without comparing versions. */
		NO_VERSION_CHECK
	}
	
	public enum UpdateResult {
		SUCCESS,
		NO_UPDATE,
		UPDATE_AVAILABLE,
		DISABLED,
		FAIL_DBO,
		FAIL_APIKEY,
		FAIL_BADID,
		FAIL_NOVERSION,
		FAIL_DOWNLOAD
	}
	
	public interface UpdateCallback {
		void onFinish(Updater updater);
	}
	
	private static final String DEFAULT_HOST = "https://api.curseforge.com";
	
	private final Plugin plugin;
	private final int projectId;
	private final File dataFolder;
	private final UpdateType type;
	/**
	 * Empty until update reads api-key from the config; open sends the X-API-Key header only when
	 * it is not empty.
	 */
	private String apiKey = "";
	private UpdateResult result = null;
	private String latestName = null;
	private String latestFileLink = null;
	
	public Updater(Plugin plugin, int projectId, File dataFolder, UpdateType type, final UpdateCallback callback) {
		this.plugin = plugin;
		this.projectId = projectId;
		this.dataFolder = dataFolder;
		this.type = type;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The callback runs on this Updater thread, after result is set, so getResult
				// inside onFinish already gives the final value.
				result = update();
				callback.onFinish(Updater.this);
			}
		}, "Updater").start();
	}
	
	private UpdateResult update() {
		File pluginsFolder = dataFolder.getParentFile();
		// The config is shared through an Updater folder next to the plugin's own, e.g. a data
		// folder of plugins/EssentialsKitManager gives plugins/Updater/config.yml.
		File configFile = new File(pluginsFolder, "Updater" + File.separator + "config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);
		config.addDefault("disable", false);
		config.addDefault("api-key", "");
		config.addDefault("host", DEFAULT_HOST);
		// Defaults are written out only when the file is missing; an existing file keeps its
		// values, and keys absent from it still read their defaults through addDefault.
		if (!configFile.exists()) {
			config.options().copyDefaults(true);
			try {
				config.save(configFile);
			} catch (IOException ex) {
				// A failed save is only printed, and the check goes on with the defaults in
				// memory.
				ex.printStackTrace();
			}
		}
		if (config.getBoolean("disable")) {
			return UpdateResult.DISABLED;
		}
		apiKey = config.getString("api-key");
		
		JSONArray files;
		try {
			HttpURLConnection connection = open(config.getString("host") + "/servermods/files?projectIds=" + projectId);
			int status = connection.getResponseCode();
			// Only 403 and 404 get their own results; any other error status makes getInputStream
			// throw, which ends in FAIL_DBO.
			if (status == HttpURLConnection.HTTP_FORBIDDEN) {
				return UpdateResult.FAIL_APIKEY;
			} else if (status == HttpURLConnection.HTTP_NOT_FOUND) {
				return UpdateResult.FAIL_BADID;
			}
			// JSONValue.parse gives null for text it cannot parse, which the check below reports
			// as FAIL_NOVERSION; valid JSON that is not an array fails the cast and gives
			// FAIL_DBO.
			files = (JSONArray) JSONValue.parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
		} catch (Exception ex) {
			return UpdateResult.FAIL_DBO;
		}
		// The last file listed is the latest; its name reads "<plugin name> v<version>".
		if (files == null || files.isEmpty()) {
			return UpdateResult.FAIL_NOVERSION;
		}
		JSONObject latest = (JSONObject) files.get(files.size() - 1);
		latestName = (String) latest.get("name");
		latestFileLink = (String) latest.get("downloadUrl");
		if (latestName == null || !latestName.contains(" v")) {
			return UpdateResult.FAIL_NOVERSION;
		}
		
		if (type == UpdateType.NO_DOWNLOAD) {
			// "EssentialsKitManager v1.1" gives "1.1", the text after the last " v"; the
			// comparison is exact string equality, so any difference, older or newer, reports
			// UPDATE_AVAILABLE.
			String latestVersion = latestName.substring(latestName.lastIndexOf(" v") + 2);
			return latestVersion.equals(plugin.getDescription().getVersion()) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
		}
		try {
			File updateFolder = new File(pluginsFolder, "update");
			updateFolder.mkdirs();
			// ".../files/81780/EssentialsKitManager%20v1.1.jar" gives the file name
			// "EssentialsKitManager v1.1.jar"; a null link throws here and ends in FAIL_DOWNLOAD.
			String fileName = URLDecoder.decode(latestFileLink.substring(latestFileLink.lastIndexOf('/') + 1), "UTF-8");
			try (InputStream in = open(latestFileLink).getInputStream()) {
				// REPLACE_EXISTING lets a second download of the same file overwrite the first.
				Files.copy(in, new File(updateFolder, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return UpdateResult.SUCCESS;
		} catch (Exception ex) {
			return UpdateResult.FAIL_DOWNLOAD;
		}
	}
	
	private HttpURLConnection open(String address) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		// Five-second limits on connecting and on each read make an unresponsive host end in a
		// failure result instead of holding the thread.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		if (!apiKey.isEmpty()) {
			connection.addRequestProperty("X-API-Key", apiKey);
		}
		return connection;
	}
	
	/**
	 * Null until the background thread has finished.
	 */
	public UpdateResult getResult() {
		return result;
	}
	
	public String getLatestName() {
		return latestName;
	}
	
	public String getLatestFileLink() {
		return latestFileLink;
	}
}
