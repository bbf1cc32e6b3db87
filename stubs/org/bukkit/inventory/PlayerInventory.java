/*
 * Stand-in for Bukkit's player inventory: 36 slots and 4 armour slots. Both getters return the
 * slots themselves.
 */
package org.bukkit.inventory;

public class PlayerInventory {

	private final ItemStack[] contents = new ItemStack[36];
	private final ItemStack[] armorContents = new ItemStack[4];

	public ItemStack[] getContents() {
		return contents;
	}

	public ItemStack[] getArmorContents() {
		return armorContents;
	}

	/**
	 * Puts the item into the first empty slot; a full inventory drops it.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null) {
				// No stacking onto like items here, unlike Bukkit.
				contents[i] = item;
				return;
			}
		}
	}
}
