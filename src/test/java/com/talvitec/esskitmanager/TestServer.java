/*
 * Prepares a server folder, writes the Updater config, hooks the EssentialsKitManager logger and
 * redirects System.out into a buffer, all before the test server is created and enabled, so output
 * and log records from startup are caught. type clears the buffer at each call, so what it returns
 * is only the output of those lines. stop has to be called to put System.out back and remove the
 * handler; otherwise later tests keep writing into this instance's buffer and list.
 */
package com.talvitec.esskitmanager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import standin.StandInServer;

/**
 * Runs the stand-in server on a server folder, capturing what senders are sent and what the plugin
 * logs.
 */
class TestServer {

	final File folder;
	final StandInServer server;
	/**
	 * Synchronized because records may be published from other threads, such as the updater's,
	 * while waitForLog reads the list.
	 */
	final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream originalOut = System.out;
	/**
	 * Loggers are looked up by name, so the handler receives every record sent to the logger named
	 * EssentialsKitManager.
	 */
	private final Logger logger = Logger.getLogger("EssentialsKitManager");
	private final Handler handler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			// Only the raw message text is kept; any parameters are not filled in.
			log.add(record.getMessage());
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	/**
	 * Starts the server with plugins/Updater/config.yml holding updaterConfig.
	 */
	TestServer(File folder, String updaterConfig) throws Exception {
		this.folder = folder;
		write("plugins/Updater/config.yml", updaterConfig);
		logger.addHandler(handler);
		// Redirected before the server is built so that output printed during enable is caught;
		// autoflush sends each println straight to the buffer.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new StandInServer(folder);
		server.enable();
	}

	/**
	 * Types the lines at the console and returns what they printed.
	 */
	String type(String... lines) throws UnsupportedEncodingException {
		out.reset();
		for (String line : lines) {
			server.type(line);
		}
		return out.toString("UTF-8");
	}

	void write(String path, String text) throws Exception {
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	boolean waitForLog(String message, long millis) throws InterruptedException {
		// Checks every 50 ms until the deadline; the check after the loop catches a message that
		// arrived during the last sleep.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
			if (log.contains(message)) {
				return true;
			}
		}
		return log.contains(message);
	}

	void stop() {
		// Disables only while Main.getInstance() is set; System.out and the handler are restored
		// in either case.
		if (Main.getInstance() != null) {
			server.disable();
		}
		System.setOut(originalOut);
		logger.removeHandler(handler);
	}
}
