/*
 * Stand-in for ca.weixiao.widget.InfiniteScrollListView (not the real library). The app only
 * declares a field of this type and never sets it up, so it is a plain ListView here.
 */
package ca.weixiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class InfiniteScrollListView extends ListView {

	public InfiniteScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
