/*
 * Binds a list of GetFeedsModel items to rows of facebook_feed_layout. getView inflates a row only
 * when the list offers no recycled view, and caches that row's child views in a ViewHolder stored
 * as the row's tag. Each call then fills the texts, hides any text whose value is empty, and words
 * the like count in singular or plural. It hands the image URL to Universal Image Loader after
 * showing a placeholder.
 */
package com.caldenix.adpater;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldenix.ImageLoader.MemoryCache;
import com.caldenix.R;
import com.caldenix.model.GetFeedsModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FacebookFeedsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The list is held by reference. After the caller changes it, the caller must call
	 * notifyDataSetChanged so the list view re-reads getCount and getView.
	 */
	ArrayList<GetFeedsModel> data;
	private LayoutInflater inflater = null;
	ImageLoader loader;
	MemoryCache memoryCache;
	ProgressDialog pDialog;
	Bitmap bitmap;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	ViewHolder holder;
	RelativeLayout.LayoutParams params;
	boolean bol;

	public FacebookFeedsAdapter(Context context,
			ArrayList<GetFeedsModel> data, ImageLoader loader) {

		this.context = context;
		this.data = data;
		this.loader = loader;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		memoryCache = new MemoryCache();
	}

	public void stopScrolling(boolean bol) {
		this.bol = bol;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.facebook_feed_layout,
					parent, false);

			holder = new ViewHolder();
			holder.feed_description = (TextView) convertView
					.findViewById(R.id.feed_description);
			holder.link_url = (TextView) convertView.findViewById(R.id.txt_Url);
			holder.message = (TextView) convertView
					.findViewById(R.id.feed_message);
			holder.feed_imageview = (ImageView) convertView
					.findViewById(R.id.feed_Image);

			// Sizing runs only when a row is inflated, and recycled rows keep these params. On a
			// 1080x1920 screen the image gets height / 2 = 960 as its width and width / 2 = 540 as
			// its height. Its pixel margins are 15 on the left and 10 on the other sides.
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			params = new RelativeLayout.LayoutParams(height / 2, width / 2);
			params.setMargins(15, 10, 10, 10);
			holder.feed_imageview.setLayoutParams(params);

			holder.like_count = (TextView) convertView
					.findViewById(R.id.facebook_like_count);
			holder.title = (TextView) convertView.findViewById(R.id.Titles);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every getter must return non-null, because toString is called on each value.
		holder.message.setText(data.get(position).getMessage().toString());
		holder.link_url.setText(data.get(position).getUrl().toString());
		holder.title.setText(data.get(position).getTitle().toString());

		// GONE removes the view from the layout. The else branch must restore VISIBLE, because a
		// recycled row may have been hidden for an earlier item.
		if (data.get(position).getMessage().toString().equals("")) {
			holder.message.setVisibility(View.GONE);
		} else {
			holder.message.setVisibility(View.VISIBLE);
			holder.message.setText(data.get(position).getMessage().toString());
		}
		if (data.get(position).getDescription().toString().equals("")) {
			holder.feed_description.setVisibility(View.GONE);
		} else {
			holder.feed_description.setVisibility(View.VISIBLE);
			holder.feed_description.setText(data.get(position)
					.getDescription().toString());
		}
		if (data.get(position).getUrl().toString().equals("")) {
			holder.link_url.setVisibility(View.GONE);
		} else {
			holder.link_url.setVisibility(View.VISIBLE);
			holder.link_url.setText(data.get(position).getUrl().toString());
		}
		if (data.get(position).getTitle().toString().equals("")) {
			holder.title.setVisibility(View.GONE);
		} else {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(data.get(position).getTitle().toString());
		}

		// The count is parsed as an int, so it must be numeric. Only values above 1 get "likes",
		// so "0" and "1" both read "like".
		String count_likes = data.get(position).getLike_count().toString();

		if (Integer.parseInt(count_likes) > 1) {
			holder.like_count.setText(data.get(position).getLike_count()
					.toString()
					+ " likes");
		} else {
			holder.like_count.setText(data.get(position).getLike_count()
					.toString()
					+ " like");
		}

		// The placeholder is set first so a recycled row does not keep showing the previous item's
		// picture while the loader fetches the new one.
		holder.feed_imageview.setImageResource(R.drawable.no_image);
		loader.displayImage(data.get(position).getImage().toString(),
				holder.feed_imageview);

		return convertView;
	}

	/**
	 * Holds a row's child views so that findViewById runs once per inflated row, not on every
	 * bind.
	 */
	private class ViewHolder {

		public ImageView feed_imageview;
		TextView message, title, link_url, feed_description, like_count;

	}

}
