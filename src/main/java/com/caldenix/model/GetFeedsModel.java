package com.caldenix.model;

/**
 * One Facebook feed post: message, link, title, description, like count and image URL.
 */
public class GetFeedsModel {

	String Message, Url, Title, Description, Like_count, Image;

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getLike_count() {
		return Like_count;
	}

	public void setLike_count(String like_count) {
		Like_count = like_count;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

}
