/*
 * Serves update files from a temporary folder through UpdateService, with one subfolder per
 * project id holding a jar whose name carries the version, and points the Updater config at that
 * service. The first test goes through the plugin's own startup check and reads the outcome from
 * the captured log. The second test builds Updater instances directly and turns their callback
 * into a future that it waits on.
 */
package com.talvitec.esskitmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import standin.UpdateService;

public class UpdaterTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private HttpServer service;
	private String host;

	@Before
	public void startService() throws Exception {
		File updates = temp.newFolder("updates");
		new File(updates, "81780").mkdir();
		// Project 81780 offers v1.1 as three bytes so the downloaded size can be checked; project
		// 2 offers v1.0, the plugin's own version.
		Files.write(new File(updates, "81780/EssentialsKitManager v1.1.jar").toPath(), new byte[] { 1, 2, 3 });
		new File(updates, "2").mkdir();
		Files.write(new File(updates, "2/EssentialsKitManager v1.0.jar").toPath(), new byte[] { 1 });
		service = UpdateService.start(0, updates);
		host = "host: http://localhost:" + service.getAddress().getPort() + "\n";
	}

	@After
	public void stopService() {
		service.stop(0);
	}

	@Test
	public void mainsCheckFindsTheUpdateAndAutoUpdateDownloadsIt() throws Exception {
		File folder = temp.newFolder("server");
		TestServer test = new TestServer(folder, host);
		try {
			// The check runs on another thread after startup, so the log is polled for up to ten
			// seconds.
			assertTrue(test.waitForLog("Latest version: EssentialsKitManager v1.1", 10000));
			assertTrue(test.log.contains("An update has been found!"));
			// The space in the file name reaches the link as %20; the Updater decodes it back when
			// it names the saved file.
			assertTrue(test.log.contains("Download at: http://localhost:" + service.getAddress().getPort()
					+ "/files/81780/EssentialsKitManager%20v1.1.jar"));
		} finally {
			test.stop();
		}

		// Restarting in the same folder with Auto update on makes the plugin download the file
		// instead of only reporting it.
		test.write("plugins/EssentialsKitManager/config.yml", "Check for updates: true\nAuto update: true\n");
		test = new TestServer(folder, host);
		try {
			assertTrue(test.waitForLog("Successfully downloaded the latest update.", 10000));
			// Three bytes, the size of the v1.1 file written in startService.
			assertEquals(3, new File(folder, "plugins/update/EssentialsKitManager v1.1.jar").length());
		} finally {
			test.stop();
		}
	}

	@Test
	public void checkEndsWithItsResult() throws Exception {
		TestServer test = new TestServer(temp.newFolder("server"), "disable: true\n");
		try {
			assertEquals(Updater.UpdateResult.DISABLED, check(test, 81780));
			// The Updater rereads its config on every run, so replacing the file drops disable and
			// points later checks at the service.
			test.write("plugins/Updater/config.yml", host);
			assertEquals(Updater.UpdateResult.NO_UPDATE, check(test, 2));
			// The service has no folder for project 3, so it answers 404, which the Updater maps
			// to FAIL_BADID.
			assertEquals(Updater.UpdateResult.FAIL_BADID, check(test, 3));
			int closedPort;
			// Binding port 0 and closing the socket right away yields a port with nothing
			// listening, so the connection is refused and the result is FAIL_DBO.
			try (ServerSocket socket = new ServerSocket(0)) {
				closedPort = socket.getLocalPort();
			}
			test.write("plugins/Updater/config.yml", "host: http://localhost:" + closedPort + "\n");
			assertEquals(Updater.UpdateResult.FAIL_DBO, check(test, 81780));
		} finally {
			test.stop();
		}
	}

	private Updater.UpdateResult check(TestServer test, int projectId) throws Exception {
		final CompletableFuture<Updater.UpdateResult> result = new CompletableFuture<Updater.UpdateResult>();
		// Passing the running plugin's data folder makes the Updater find
		// plugins/Updater/config.yml inside this server folder.
		new Updater(Main.getInstance(), projectId, Main.getInstance().getDataFolder(), Updater.UpdateType.NO_DOWNLOAD, new Updater.UpdateCallback() {
			@Override
			public void onFinish(Updater updater) {
				result.complete(updater.getResult());
			}
		});
		// A callback that never runs makes get throw after ten seconds and fail the test.
		return result.get(10, TimeUnit.SECONDS);
	}
}
