package com.caldenix.adpater;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over the fragments added to it, one page each, in the order they were added.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Every added fragment stays in this list; the pager's page count and the order of pages
	 * follow it.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * The context is not kept.
	 */
	public ViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
	}

	/**
	 * Adds a page at the end; the pager is told at once, since the adapter is already set.
	 */
	public void add(Fragment fragment) {
		fragments.add(fragment);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
