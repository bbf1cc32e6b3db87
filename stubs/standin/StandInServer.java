/*
 * Stand-in for the Minecraft server that hosts Bukkit plugins; it does the host's part and no
 * more. Given a server folder, it reads plugin.yml from the classpath, creates the main class it
 * names with the data folder plugins/<name>/ and enables it. Then it reads standard input like a
 * server console: a line starting with / is typed by the one online player (not an operator at
 * first), any other line by the console. "give <player> <material> [amount]" and "op <player>"
 * are the server's own commands, "stop" (or the end of input) disables the plugin and exits.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {

	private final File serverFolder;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Player player = new Player("Steve");
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[CONSOLE] " + message);
		}

		@Override
		public boolean hasPermission(Permission permission) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};
	private JavaPlugin plugin = null;

	public StandInServer(File serverFolder) {
		this.serverFolder = serverFolder;
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %3$s: %5$s%6$s%n");
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "server"));
		server.enable();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
			if (!line.trim().isEmpty()) {
				server.type(line.trim());
			}
		}
		server.disable();
		System.exit(0);
	}

	public void enable() throws Exception {
		Bukkit.setServer(this);
		PluginDescriptionFile description;
		try (InputStream stream = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(stream);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.init(this, description, new File(serverFolder, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public void disable() {
		// Pending tasks are not cancelled here; Bukkit cancels a disabled plugin's tasks.
		plugin.onDisable();
	}

	/**
	 * A console line: one starting with / is the player's, any other the console's.
	 */
	public void type(String line) {
		if (line.startsWith("/")) {
			dispatchCommand(player, line.substring(1));
		} else {
			dispatchCommand(console, line);
		}
	}

	public Player getPlayer() {
		return player;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public CommandSender getConsoleSender() {
		return console;
	}

	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		boolean toPlayer = args.length > 0 && args[0].equalsIgnoreCase(player.getName());
		// Anyone may run op and give here; a real server lets only operators.
		if (label.equals("op") && toPlayer && args.length == 1) {
			player.setOp(true);
			sender.sendMessage("Made " + player.getName() + " a server operator");
			return true;
		}
		if (label.equals("give") && toPlayer && (args.length == 2 || (args.length == 3 && args[2].matches("\\d+")))) {
			Material material = Material.getMaterial(args[1].toUpperCase());
			if (material != null) {
				int amount = args.length == 3 ? Integer.parseInt(args[2]) : 1;
				player.getInventory().addItem(new ItemStack(material, amount));
				sender.sendMessage("Gave " + amount + " " + material + " to " + player.getName());
				return true;
			}
		}
		for (String name : plugin.getDescription().getCommands().keySet()) {
			PluginCommand command = plugin.getCommand(name);
			if (name.equals(label) || command.getAliases().contains(label)) {
				return command.execute(sender, label, args);
			}
		}
		sender.sendMessage("Unknown command: " + commandLine);
		return false;
	}
}
