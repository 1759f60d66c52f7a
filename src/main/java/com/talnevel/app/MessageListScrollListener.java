/*
 * Loads the next page of messages when scrolling stops with the last row visible. activity.hasMore
 * is used as a busy flag. It is set true before starting LoadMessageListTask with a page size of
 * 20 and the activity's current page. Later idle events then start nothing until that flag is
 * cleared.
 */
package com.talnevel.app;

import android.widget.AbsListView;

class MessageListScrollListener implements
		AbsListView.OnScrollListener {

	final CompanyMessageListActivity activity;
	MessageListScrollListener(CompanyMessageListActivity messageListActivity) {
		this.activity=messageListActivity;
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case SCROLL_STATE_IDLE:
			// 判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// 加载更多功能的代码
				if (!activity.hasMore) {
					activity.hasMore = true;
					new LoadMessageListTask(activity,20,activity.page, false).execute(new String[]{activity.sharedPrefs.getInt("share_p_id", -1)+"",
							activity.userInfoPrefs.getString("buildId", "")});
				}
			}
			break;
		}
	}
}
