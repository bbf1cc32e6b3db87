/*
 * Stand-in for Bukkit's item meta: display name and lore.
 */
package org.bukkit.inventory.meta;

import java.util.List;

/**
 * getLore returns the stored list itself, not Bukkit's copy.
 */
public class ItemMeta {

	private String displayName = null;
	private List<String> lore = null;

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean hasLore() {
		return lore != null;
	}

	public List<String> getLore() {
		return lore;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}
}
