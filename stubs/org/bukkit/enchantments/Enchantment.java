/*
 * Stand-in for Bukkit's enchantments: a couple of them, named as Bukkit names them.
 */
package org.bukkit.enchantments;

public final class Enchantment {

	/**
	 * Only these two exist here; Bukkit defines many more.
	 */
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
