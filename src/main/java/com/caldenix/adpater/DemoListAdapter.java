/*
 * Shows each feed item as one line in the platform's single-line list layout, using the item's
 * toString() as the row text.
 */
package com.caldenix.adpater;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.caldenix.model.GetFeedsModel;

import java.util.ArrayList;

/**
 * Plain one-line list adapter over feed items.
 */
public class DemoListAdapter extends ArrayAdapter<GetFeedsModel> {

	public DemoListAdapter(Context context, ArrayList<GetFeedsModel> data) {
		super(context, android.R.layout.simple_list_item_1, data);
	}

}
