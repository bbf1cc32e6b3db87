/*
 * Shows the items of a kit for "/esskit list <kit>". It reads the kit's item strings from the
 * Essentials configuration and parses each one into a material, amount and durability. Each
 * readable entry is reformatted as a readable line, and entries whose material cannot be found are
 * dropped.
 */
package com.talvitec.esskitmanager.command.commands;

import com.talvitec.esskitmanager.Lang;
import com.talvitec.esskitmanager.Permissions;
import com.talvitec.esskitmanager.command.EssentialsCommand;
import com.talvitec.esskitmanager.helper.Utils;
import com.talvitec.esskitmanager.helper.exceptions.InvalidUsageException;
import com.talvitec.esskitmanager.helper.exceptions.NoPermissionException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class CommandKitList extends EssentialsCommand {

	public CommandKitList(CommandSender sender, String cmd, String[] args) {
		super(sender, cmd, args);
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean onCommand() throws NoPermissionException, InvalidUsageException {
		if (this.cmd.equalsIgnoreCase("list")) {
			if (this.sender.hasPermission(Permissions.COMMAND_KIT_LIST)) {
				if (this.args.length == 1) {
					String targetKit = this.args[0];
					FileConfiguration essConfig = Utils.getEssentialsConfig();
					targetKit = (!essConfig.contains("kits." + targetKit) ? this.getKit(targetKit, essConfig)
							: targetKit);
					if (this.isKit(targetKit, essConfig)) {
						List<String> kitItems = new ArrayList<String>();
						// A missing items path, or one that is not a list, yields an empty list,
						// which leads to the COMMAND_KIT_LIST_EMPTY message.
						List<String> itemList = (essConfig.contains("kits." + targetKit + ".items") ? (essConfig
								.isList("kits." + targetKit + ".items") ? essConfig.getStringList("kits." + targetKit
								+ ".items") : new ArrayList<String>()) : new ArrayList<String>());
						for (String item : itemList) {
							// Defaults apply when a part is absent or does not parse: amount 1,
							// durability 0. A null type means the entry is skipped.
							Material itemType = null;
							int amount = 1;
							short durability = 0;
							// With a space, the first token is "type[:durability]" and the second
							// is the amount. Later tokens (name, lore, enchantments) are ignored
							// here.
							if (item.contains(" ")) {
								String[] itemSplit = item.split(" ");
								if (itemSplit[0].contains(":")) {
									String[] strItemSplit = itemSplit[0].split(":");
									// The type may be a numeric id or a Material constant name;
									// either lookup returns null for an unknown value.
									if (Utils.isInteger(strItemSplit[0])) {
										itemType = Material.getMaterial(Integer.parseInt(strItemSplit[0]));
									} else {
										itemType = Material.getMaterial(strItemSplit[0]);
									}
									if (Utils.isShort(strItemSplit[1])) {
										durability = Short.parseShort(strItemSplit[1]);
									}
								} else {
									if (Utils.isInteger(itemSplit[0])) {
										itemType = Material.getMaterial(Integer.parseInt(itemSplit[0]));
									} else {
										itemType = Material.getMaterial(itemSplit[0]);
									}
								}
								if (Utils.isInteger(itemSplit[1])) {
									amount = Integer.parseInt(itemSplit[1]);
								}
							} else {
								// Without a space the entry has no amount, so the default of 1
								// stays, e.g. "IRON_INGOT:3" lists as amount 1, durability 3.
								if (item.contains(":")) {
									String[] strItemSplit = item.split(":");
									if (Utils.isInteger(strItemSplit[0])) {
										itemType = Material.getMaterial(Integer.parseInt(strItemSplit[0]));
									} else {
										itemType = Material.getMaterial(strItemSplit[0]);
									}
									if (Utils.isShort(strItemSplit[1])) {
										durability = Short.parseShort(strItemSplit[1]);
									}
								} else {
									if (Utils.isInteger(item)) {
										itemType = Material.getMaterial(Integer.parseInt(item));
									} else {
										itemType = Material.getMaterial(item);
									}
								}
							}
							if (itemType != null) {
								// For example, type IRON_INGOT, amount 64 and durability 2 becomes
								// "64 Iron Ingot:2"; the ":durability" suffix is left out when it
								// is 0.
								kitItems.add(amount
										+ " "
										+ WordUtils.capitalizeFully(itemType.toString().toLowerCase().replace("_", " "))
										+ (durability != 0 ? ":" + durability : ""));
							}
						}
						// If every entry failed to resolve, the kit is reported as empty even
						// though its config list has entries.
						if (!kitItems.isEmpty()) {
							Lang.sendMessage(this.sender, Lang.COMMAND_KIT_LIST, targetKit);
							for (String item : kitItems) {
								Lang.sendMessage(this.sender, Lang.COMMAND_KIT_LIST_FORMAT, item);
							}
						} else {
							Lang.sendMessage(this.sender, Lang.COMMAND_KIT_LIST_EMPTY, targetKit);
						}
					} else {
						Lang.sendMessage(this.sender, Lang.COMMAND_GEN_KIT_DOES_NOT_EXIST, targetKit);
					}
					return true;
				} else {
					throw new InvalidUsageException("esskit list <kit>");
				}
			} else {
				throw new NoPermissionException(this.sender, this.cmd);
			}
		}
		return false;
	}

}
