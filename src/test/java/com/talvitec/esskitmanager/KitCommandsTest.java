/*
 * Runs the /esskit commands through the test server's console against an Essentials config.yml
 * holding two kits, PvP (delay 60, two items) and tools (delay 10, one item), then rereads that
 * file from disk to check what each command saved. Each test gets a fresh temporary server folder.
 * Steve is made an operator first so the slash commands pass the permission check; lines typed
 * without a slash are answered as the console, as dispatcherAnswersMistakes shows.
 */
package com.talvitec.esskitmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KitCommandsTest {

	/**
	 * The console's answer to the ess reload that the commands dispatch after changing a kit; the
	 * test server has no Essentials command, so finding this line shows the reload was sent.
	 */
	private static final String RELOAD_DISPATCHED = "[CONSOLE] Unknown command: ess reload";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private TestServer test;

	@Before
	public void start() throws Exception {
		// disable: true keeps the Updater from contacting any service during these tests.
		test = new TestServer(temp.getRoot(), "disable: true\n");
		test.write("plugins/Essentials/config.yml", "kits:\n"
				+ "  PvP:\n    delay: 60\n    items:\n    - '276:5 1 name:&cBlade damage_all:2'\n    - 297 5\n"
				+ "  tools:\n    delay: 10\n    items:\n    - 9999 1\n");
		test.type("op Steve");
	}

	@After
	public void stop() {
		test.stop();
	}

	/**
	 * Rereads the file on each call, so every assertion sees what the last command saved.
	 */
	private FileConfiguration essentials() {
		return YamlConfiguration.loadConfiguration(new File(temp.getRoot(), "plugins/Essentials/config.yml"));
	}

	@Test
	public void createWritesTheInventoryAsKitLines() throws Exception {
		PlayerInventory inventory = test.server.getPlayer().getInventory();
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1, (short) 5);
		ItemMeta swordMeta = new ItemMeta();
		swordMeta.setDisplayName("\u00A7cBig Blade");
		swordMeta.setLore(Arrays.asList("Sharp one", "\u00A7aGreen"));
		sword.setItemMeta(swordMeta);
		sword.addEnchantment(Enchantment.DAMAGE_ALL, 3);
		inventory.addItem(sword);
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
		BookMeta bookMeta = new BookMeta();
		bookMeta.setTitle("Rules of the arena");
		bookMeta.setAuthor("Admin");
		book.setItemMeta(bookMeta);
		inventory.addItem(book);
		inventory.addItem(new ItemStack(Material.BREAD, 16));
		ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		LeatherArmorMeta leatherMeta = new LeatherArmorMeta();
		leatherMeta.setColor(Color.fromRGB(10, 20, 30));
		chestplate.setItemMeta(leatherMeta);
		// Slot 3 holds AIR, which produces no kit line; the expected list below has four lines,
		// none of them for air.
		inventory.getArmorContents()[2] = chestplate;
		inventory.getArmorContents()[3] = new ItemStack(Material.AIR, 1);

		String output = test.type("/esskit create starter 30");
		assertTrue(output.contains(RELOAD_DISPATCHED));
		assertTrue(output.contains("Successfully created the kit \u00A74starter"));
		assertEquals(30, essentials().get("kits.starter.delay"));
		// Damage 5 becomes "276:5", the colour character becomes &c, spaces become underscores and
		// lore lines are joined by |; the inventory items come first, then the chestplate with its
		// dye as "10,20,30".
		assertEquals(Arrays.asList("276:5 1 name:&cBig_Blade lore:Sharp_one|&aGreen damage_all:3",
				"387 1 title:Rules_of_the_arena author:Admin", "297 16", "299 1 color:10,20,30"),
				essentials().getStringList("kits.starter.items"));

		// "pvp" matches the stored PvP regardless of case and keeps PvP as the key; with no delay
		// given the delay is written as 0 and the four inventory lines replace the kit's two.
		output = test.type("/esskit create pvp");
		assertTrue(output.contains("Successfully overwrote the kit \u00A74PvP"));
		assertFalse(essentials().contains("kits.pvp"));
		assertEquals(0, essentials().get("kits.PvP.delay"));
		assertEquals(4, essentials().getStringList("kits.PvP.items").size());
	}

	@Test
	public void listPrintsEachItemOrSaysTheKitIsEmpty() throws Exception {
		String output = test.type("/esskit list pvp");
		assertTrue(output.contains("\u00A74PvP \u00A76items:"));
		// Each line gives the amount and the material name in words, with the damage value after a
		// colon, so "297 5" lists as "5 Bread".
		assertTrue(output.contains("\u00A761 Diamond Sword:5\n"));
		assertTrue(output.contains("\u00A765 Bread\n"));
		assertTrue(test.type("/esskit list tools").contains("\u00A74tools \u00A76has no items in it."));
	}

	@Test
	public void deleteRemovesTheKit() throws Exception {
		// The kit name is matched regardless of case, while the reply shows the stored name tools.
		String output = test.type("/esskit delete TOOLS");
		assertTrue(output.contains("Successfully deleted the kit '\u00A74tools"));
		assertTrue(output.contains(RELOAD_DISPATCHED));
		assertFalse(essentials().contains("kits.tools"));
		assertTrue(essentials().contains("kits.PvP"));
	}

	@Test
	public void renameMovesTheKit() throws Exception {
		String output = test.type("/esskit rename pvp arena");
		assertTrue(output.contains("Successfully renamed \u00A74PvP \u00A76to \u00A74arena"));
		assertTrue(output.contains(RELOAD_DISPATCHED));
		assertFalse(essentials().contains("kits.PvP"));
		assertEquals(60, essentials().get("kits.arena.delay"));
		// The renamed kit keeps its delay and its items in the same order.
		assertEquals("297 5", essentials().getStringList("kits.arena.items").get(1));
	}

	@Test
	public void setDelayAndSetCostWriteTheirValues() throws Exception {
		// Both lines go through one type call, so the output holds both replies.
		String output = test.type("/esskit setdelay pvp 15", "/esskit setcost pvp 50");
		assertTrue(output.contains("Successfully set the delay of \u00A74PvP \u00A76to \u00A7415"));
		assertTrue(output.contains("Successfully set the cost of \u00A74PvP \u00A76to \u00A74$50"));
		assertEquals(15, essentials().get("kits.PvP.delay"));
		assertEquals(2, essentials().getStringList("kits.PvP.items").size());
		// The cost is stored under command-costs as kit- followed by the kit's stored name.
		assertEquals(50, essentials().get("command-costs.kit-PvP"));
	}

	@Test
	public void reloadTakesEditedMessages() throws Exception {
		File messages = new File(temp.getRoot(), "plugins/EssentialsKitManager/messages.yml");
		FileConfiguration edited = YamlConfiguration.loadConfiguration(messages);
		// The edit is made on disk, so it only shows after /esskit reload rereads messages.yml; %s
		// becomes the kit name as typed.
		edited.set("Command.Kit.Delete.Does not exist", "&cNo kit called %s here.");
		edited.save(messages);
		assertTrue(test.type("/esskit reload").contains("Successfully reloaded the configuration."));
		assertTrue(test.type("/esskit delete nokit").contains("\u00A7cNo kit called nokit here."));
	}

	@Test
	public void dispatcherAnswersMistakes() throws Exception {
		assertTrue(test.type("/esskit list nokit").contains("\u00A74nokit \u00A7cis not a valid kit."));
		String numeric = "Please enter a valid integer";
		assertTrue(test.type("/esskit setdelay pvp soon").contains(numeric));
		assertTrue(test.type("/esskit setcost pvp free").contains(numeric));
		// The rejected delay left the saved value at 60.
		assertEquals(60, essentials().get("kits.PvP.delay"));
		assertTrue(test.type("/esskit rename pvp").contains("Usage: \u00A74/esskit rename <kit> <newkit>"));
		assertTrue(test.type("/esskit give pvp").contains("Invalid command: \u00A74give"));
		// Typed without a slash this comes from the console, which create refuses, so nothing is
		// saved.
		assertTrue(test.type("esskit create console").contains("[CONSOLE] \u00A77[\u00A75EssentialsKitManager\u00A77] \u00A7cYou must be a player"));
		assertFalse(essentials().contains("kits.console"));
	}
}
