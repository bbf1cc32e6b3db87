/*
 * Saves the calling player's current inventory and armour as an Essentials kit in the Essentials
 * configuration. Each non-empty stack becomes one space-separated text line with its type id,
 * optional durability, amount, name, lore, leather colour, book title and author, and
 * enchantments. The whole kit node is replaced, the file is saved, and dispatchEssentialsReload is
 * called before the player is told whether the kit was created or overwritten.
 */
package com.talvitec.esskitmanager.command.commands;

import com.talvitec.esskitmanager.Lang;
import com.talvitec.esskitmanager.Permissions;
import com.talvitec.esskitmanager.command.EssentialsPlayerCommand;
import com.talvitec.esskitmanager.helper.Utils;
import com.talvitec.esskitmanager.helper.exceptions.InvalidUsageException;
import com.talvitec.esskitmanager.helper.exceptions.NoPermissionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class CommandKitCreate extends EssentialsPlayerCommand {

	public CommandKitCreate(CommandSender sender, String cmd, String[] args) {
		super(sender, cmd, args);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected boolean onCommand(Player player) throws NoPermissionException, InvalidUsageException {
		if (this.cmd.equalsIgnoreCase("create")) {
			if (player.hasPermission(Permissions.COMMAND_KIT_CREATE)) {
				// One or two arguments: the kit name and an optional delay.
				if (this.args.length == 1 || this.args.length == 2) {
					String targetKit = this.args[0];
					FileConfiguration essConfig = Utils.getEssentialsConfig();
					// When isKit accepts the name, getKit supplies the spelling that is written
					// back, so an existing kit is overwritten under that name.
					boolean overwrote = this.isKit(targetKit, essConfig);
					if (overwrote) {
						targetKit = this.getKit(targetKit, essConfig);
					}
					// A missing or non-integer delay becomes 0 without an error, and a negative
					// one is raised to 0, so "create pvp -30" stores delay 0.
					int targetDelay = ((this.args.length == 2 && Utils.isInteger(this.args[1])) ? Integer
							.parseInt(this.args[1]) : 0);
					if (targetDelay < 0) {
						targetDelay = 0;
					}
					List<ItemStack> playerInventory = new ArrayList<ItemStack>();
					// Main inventory slots come first, then armour slots. Null and AIR stacks are
					// skipped, so an empty inventory saves a kit with an empty item list.
					for (ItemStack itemStack : player.getInventory().getContents()) {
						if (itemStack != null && itemStack.getType() != Material.AIR) {
							playerInventory.add(itemStack);
						}
					}
					for (ItemStack itemStack : player.getInventory().getArmorContents()) {
						if (itemStack != null && itemStack.getType() != Material.AIR) {
							playerInventory.add(itemStack);
						}
					}
					// The map replaces the whole kit node, so any other keys an existing kit had
					// besides delay and items are lost.
					Map<String, Object> kitMap = new HashMap<String, Object>();
					kitMap.put("delay", targetDelay);
					List<String> kitItems = new ArrayList<String>();
					for (ItemStack invItem : playerInventory) {
						StringBuilder kitItem = new StringBuilder();
						// Format is "id[:durability] amount [extras]". For example, id 5 with
						// durability 2 and amount 64 and no meta gives "5:2 64", and with
						// durability 0 it gives "5 64".
						kitItem.append(invItem.getType().getId());
						if (invItem.getDurability() != 0) {
							kitItem.append(":").append(invItem.getDurability()).append(" ");
						} else {
							kitItem.append(" ");
						}
						kitItem.append(invItem.getAmount()).append(" ");
						if (invItem.hasItemMeta()) {
							ItemMeta itemMeta = invItem.getItemMeta();
							if (itemMeta.hasDisplayName()) {
								// Spaces become underscores so a name does not break the
								// space-separated format; "Big Sword" is written as
								// "name:Big_Sword".
								kitItem.append("name:")
										.append(Utils.replaceBukkitColour(itemMeta.getDisplayName()).replace(" ", "_"))
										.append(" ");
							}
							if (itemMeta.hasLore()) {
								List<String> itemLore = Utils.replaceBukkitColours(itemMeta.getLore());
								if (!itemLore.isEmpty()) {
									kitItem.append("lore:");
									// Lore lines are joined with "|" and only the last one is
									// followed by a space; two lines "a b" and "c" give
									// "lore:a_b|c".
									for (int index = 0; index < itemLore.size(); index++) {
										if (index == itemLore.size() - 1) {
											kitItem.append(itemLore.get(index).replace(" ", "_")).append(" ");
										} else {
											kitItem.append(itemLore.get(index).replace(" ", "_")).append("|");
										}
									}
								}
							}
							if (itemMeta instanceof LeatherArmorMeta) {
								LeatherArmorMeta leatherArmorMeta = (LeatherArmorMeta) itemMeta;
								kitItem.append("color:").append(leatherArmorMeta.getColor().getRed()).append(",")
										.append(leatherArmorMeta.getColor().getGreen()).append(",")
										.append(leatherArmorMeta.getColor().getBlue()).append(" ");
							}
							if (itemMeta instanceof BookMeta) {
								BookMeta bookMeta = (BookMeta) itemMeta;
								kitItem.append("title:" + bookMeta.getTitle().replace(" ", "_")).append(" ");
								kitItem.append("author:" + bookMeta.getAuthor().replace(" ", "_")).append(" ");
							}
						}
						// Each enchantment is appended as its lower-cased Bukkit name, a colon and
						// the level.
						for (Map.Entry<Enchantment, Integer> enchantmentEntry : invItem.getEnchantments().entrySet()) {
							kitItem.append(enchantmentEntry.getKey().getName().toLowerCase()).append(":")
									.append(enchantmentEntry.getValue()).append(" ");
						}
						// trim() drops the trailing space that every appended part leaves behind.
						kitItems.add(kitItem.toString().trim());
					}
					kitMap.put("items", kitItems);
					essConfig.set("kits." + targetKit, kitMap);
					Utils.saveEssentialsConfig(essConfig);
					this.dispatchEssentialsReload();
					if (overwrote) {
						Lang.sendMessage(player, Lang.COMMAND_KIT_CREATE_OVERWROTE, targetKit);
					} else {
						Lang.sendMessage(player, Lang.COMMAND_KIT_CREATE_CREATED, targetKit);
					}
					return true;
				} else {
					throw new InvalidUsageException("esskit create <kit> [<delay>]");
				}
			} else {
				throw new NoPermissionException(player, this.cmd);
			}
		}
		return false;
	}

}
