/*
 * Stand-in for Bukkit's chat colours: the colours the plugin names, and the & code translation.
 */
package org.bukkit;

/**
 * Only three of Bukkit's colours exist here.
 */
public enum ChatColor {
	DARK_RED('4'),
	RED('c'),
	GOLD('6');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private final char code;

	private ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return String.valueOf(COLOR_CHAR) + code;
	}

	/**
	 * Turns each altColorChar that stands before a colour or format code into the colour character.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
