// Stand-in for the xUtils library: PauseOnScrollListener, a list scroll listener that holds back BitmapUtils' image loads while the list scrolls (or flings) and starts them when it stops; written for this project from its callers.
package com.lidroid.xutils.bitmap;

import android.widget.AbsListView;

import com.lidroid.xutils.BitmapUtils;

public class PauseOnScrollListener implements AbsListView.OnScrollListener {

	private final BitmapUtils bitmapUtils;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;

	public PauseOnScrollListener(BitmapUtils bitmapUtils, boolean pauseOnScroll, boolean pauseOnFling) {
		this.bitmapUtils = bitmapUtils;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			bitmapUtils.resumeTasks();
		} else if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll)
				|| (scrollState == SCROLL_STATE_FLING && pauseOnFling)) {
			bitmapUtils.pauseTasks();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
