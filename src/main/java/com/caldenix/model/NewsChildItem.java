package com.caldenix.model;

/**
 * One child row of the expandable news and gallery lists.
 */
public class NewsChildItem {

	/**
	 * The field is package-private, so code in this package can set it directly.
	 */
	String Name;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

}
