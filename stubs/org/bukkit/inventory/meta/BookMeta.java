/*
 * Stand-in for Bukkit's written book meta: title and author.
 */
package org.bukkit.inventory.meta;

public class BookMeta extends ItemMeta {

	private String title = null;
	private String author = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
