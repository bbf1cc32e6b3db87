/*
 * Stand-in for Bukkit's RGB colour (leather armour dye).
 */
package org.bukkit;

public final class Color {

	private final int red;
	private final int green;
	private final int blue;

	private Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * Components outside 0 to 255 are kept in this stub, unlike Bukkit, which throws
	 * IllegalArgumentException for them.
	 */
	public static Color fromRGB(int red, int green, int blue) {
		return new Color(red, green, blue);
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
}
