/*
 * Stand-in for Bukkit's item stack: material, amount, durability, meta and enchantments.
 */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * getItemMeta gives null until set, and the set meta itself, where Bukkit gives a copy;
 * addEnchantment skips Bukkit's checks.
 */
public class ItemStack {

	private final Material type;
	private final int amount;
	private final short durability;
	private ItemMeta itemMeta = null;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	public int getAmount() {
		return amount;
	}

	public boolean hasItemMeta() {
		return itemMeta != null;
	}

	public ItemMeta getItemMeta() {
		return itemMeta;
	}

	public void setItemMeta(ItemMeta itemMeta) {
		this.itemMeta = itemMeta;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return enchantments;
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}
}
