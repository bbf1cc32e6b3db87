/*
 * Enables the plugin on a test server whose Updater config points at a local HTTP server that
 * counts requests and answers 404. The test then checks the files that enable writes and the
 * esskit command's answers to the console, to a player without permission and to an operator.
 * Finally it disables the plugin before the delayed update check can run and confirms that the
 * service was never contacted.
 */
package com.talvitec.esskitmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class MainTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void enableWritesItsFilesAnswersAndDisableCancelsItsTasks() throws Exception {
		// Counts the update checks that reach it.
		final AtomicInteger checks = new AtomicInteger();
		// Port 0 lets the system choose a free port, which is read back through getAddress for the
		// Updater config.
		HttpServer service = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		service.createContext("/", exchange -> {
			checks.incrementAndGet();
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		service.start();
		TestServer test = new TestServer(temp.newFolder("server"), "host: http://localhost:" + service.getAddress().getPort() + "\n");
		try {
			File dataFolder = new File(test.folder, "plugins/EssentialsKitManager");
			String config = new String(Files.readAllBytes(new File(dataFolder, "config.yml").toPath()), StandardCharsets.UTF_8);
			assertTrue(config.startsWith("# EssentialsKitManager configuration\n"));
			assertTrue(config.contains("Check for updates: true\n") && config.contains("Auto update: false\n"));
			int messages = 0;
			// Only leaf values are counted and sections are skipped, so messages.yml must hold
			// exactly one message for each Lang constant.
			for (Map.Entry<String, Object> entry : YamlConfiguration.loadConfiguration(new File(dataFolder, "messages.yml")).getValues(true).entrySet()) {
				messages += entry.getValue() instanceof ConfigurationSection ? 0 : 1;
			}
			assertEquals(Lang.values().length, messages);

			assertTrue(test.type("esskit").contains("[CONSOLE] \u00A76EssentialsKitManager v1.0 by ExampleAuthor"));
			assertTrue(test.type("/esskit help").contains("You do not have access to that command."));
			// ekitmgr is an alias of esskit; the help it prints lists eight commands, numbered
			// from 1.
			String help = test.type("op Steve", "/ekitmgr help");
			assertTrue(help.contains("command(s) (8):"));
			assertTrue(help.contains("\u00A741\u00A76. /esskit create <kit> [<delay>]"));
			assertTrue(help.contains("\u00A748\u00A76. /esskit setdelay <kit> <delay>"));

			// The update check was scheduled a second after enable; disable cancels it.
			test.server.disable();
			// Two seconds is past the one-second delay, so a check that had not been cancelled
			// would have reached the service and raised the count.
			Thread.sleep(2000);
			assertEquals(0, checks.get());
		} finally {
			// Runs even when an assertion fails, so System.out and the logger are restored and the
			// port is released.
			test.stop();
			service.stop(0);
		}
	}
}
