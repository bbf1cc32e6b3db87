/*
 * Stand-in for Bukkit's materials: AIR and a few common items with their pre-1.13 ids, not the
 * game's whole table.
 */
package org.bukkit;

public enum Material {
	AIR(0),
	STONE(1),
	DIRT(3),
	APPLE(260),
	BOW(261),
	ARROW(262),
	IRON_SWORD(267),
	DIAMOND_SWORD(276),
	BREAD(297),
	LEATHER_HELMET(298),
	LEATHER_CHESTPLATE(299),
	LEATHER_LEGGINGS(300),
	LEATHER_BOOTS(301),
	IRON_HELMET(306),
	IRON_CHESTPLATE(307),
	IRON_LEGGINGS(308),
	IRON_BOOTS(309),
	WRITTEN_BOOK(387);

	private final int id;

	private Material(int id) {
		this.id = id;
	}

	@Deprecated
	public int getId() {
		return id;
	}

	@Deprecated
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}

	/**
	 * The material of exactly that name, or null.
	 */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
