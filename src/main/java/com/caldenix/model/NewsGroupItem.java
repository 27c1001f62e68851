package com.caldenix.model;

import java.util.ArrayList;

/**
 * One group of the expandable news and gallery lists: its name, its icon and its child items.
 */
public class NewsGroupItem {

	String Name;
	/**
	 * This is an int, not a URL, and stays 0 until setImage is called.
	 */
	int Image;
	/**
	 * This is null until setItems is called, and getItems returns this same list, not a copy.
	 */
	ArrayList<NewsChildItem> Items;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getImage() {
		return Image;
	}

	public void setImage(int image) {
		Image = image;
	}

	public ArrayList<NewsChildItem> getItems() {
		return Items;
	}

	public void setItems(ArrayList<NewsChildItem> items) {
		Items = items;
	}

}
