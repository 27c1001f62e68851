package com.caldenix.model;

/**
 * One Facebook feed post: message, link, title, description, like count and image URL.
 */
public class GetFeedsModel {

	/**
	 * The fields are package-private and have no setters, so only code in this package can fill
	 * them.
	 */
	String Message, Url, Title, Description, Like_count, Image;

	public String getMessage() {
		return Message;
	}

	public String getUrl() {
		return Url;
	}

	public String getTitle() {
		return Title;
	}

	public String getDescription() {
		return Description;
	}

	public String getLike_count() {
		return Like_count;
	}

	public String getImage() {
		return Image;
	}

}
