/*
 * Stand-in for Bukkit's leather armour meta: the dye colour.
 */
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {

	/**
	 * Null until set; Bukkit gives the default leather colour.
	 */
	private Color color = null;

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
