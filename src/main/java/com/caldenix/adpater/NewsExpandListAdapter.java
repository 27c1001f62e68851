/*
 * Feeds an expandable list from a list of menu groups, each holding its own list of child items.
 * The list asks for counts, then for group and child rows by position. Both row builders reuse a
 * recycled row when one is given, and refill only its text and icon. Positions serve as the ids of
 * groups and children.
 */
package com.caldenix.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenix.R;
import com.caldenix.model.NewsChildItem;
import com.caldenix.model.NewsGroupItem;

import java.util.ArrayList;

/**
 * Expandable list of the news and gallery menus: each group shows its icon and name, each child
 * its name. The child row keeps its name in the first TextView of its first LinearLayout, which
 * is where the click handlers read it.
 */
public class NewsExpandListAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Kept by reference, not copied, so changes the caller makes later are read on the next call.
	 */
	private ArrayList<NewsGroupItem> groups;

	public NewsExpandListAdapter(Context context, ArrayList<NewsGroupItem> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Expects the group's item list to be non-null. getChildrenCount reports zero for a null
		// list, so such a group has no child positions to ask for.
		return groups.get(groupPosition).getItems().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		NewsChildItem child = (NewsChildItem) getChild(groupPosition, childPosition);
		if (convertView == null) {
			// Inflated only when there is no recycled row. With attachToRoot false, the parent
			// supplies layout params but the row is not added to it here.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_communication_child_item, parent, false);
		}
		TextView nameTextView = (TextView) convertView.findViewById(R.id.name);
		nameTextView.setText(child.getName());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<NewsChildItem> items = groups.get(groupPosition).getItems();
		// A null item list counts as empty: null gives 0, while a list of two items gives 2.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		NewsGroupItem group = (NewsGroupItem) getGroup(groupPosition);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_communication_group_item, parent, false);
		}
		TextView nameTextView = (TextView) convertView.findViewById(R.id.news_group_name);
		nameTextView.setText(group.getName());
		ImageView imageView = (ImageView) convertView.findViewById(R.id.news_img);
		// getImage is used as a drawable resource id, so it must name a resource in this app.
		imageView.setImageResource(group.getImage());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected, which lets child click listeners receive clicks.
		return true;
	}

}
