/*
 * Loads the next page of records when the list stops scrolling with its last row visible. The
 * activity's hasMore flag acts as an in-flight marker: it is set here before the load starts and
 * cleared by ParkListLoadTask when the result arrives, so this listener does not start a second
 * request while one is pending.
 */
package com.talnevel.app;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 列表滚动事件
 *
 */
class RecordScrollListener implements OnScrollListener {

    final TenementRecordListActivity activity;

    RecordScrollListener(TenementRecordListActivity activity) {
        this.activity = activity;
    }

    /**
     * firstVisibleItem表示在现时屏幕第一个ListItem (部分显示的ListItem也算) 在整个ListView几个项目中的名次
     * visibleItemCount表示在现时屏幕可以见到的ListItem(部分显示的ListItem也算)总数 totalItemCount表示ListView的ListItem总数
     *
     * @param view             listView
     * @param firstVisibleItem listView第一个可见项的位置
     * @param visibleItemCount listView可见项个数，这里滚动条没有绑定其他事件的需求所以这个参数值在本当前事件没有用到
     * @param totalItemCount   listView的项总数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //当listView被滑动到底部时，将会自动加载下一页的数据
        switch (scrollState) {
            // OnScrollListener.SCROLL_STATE_IDLE 滚动停止
            case OnScrollListener.SCROLL_STATE_IDLE:
                // getCount includes the footer, so with 10 records and a footer the count is 11
                // and a load starts once position 10 is visible.
                if (view.getLastVisiblePosition() == (view.getCount() - 1) && !activity.hasMore) {
                    activity.hasMore = true;
                    // Both branches issue the same request: page size 10, the activity's
                    // currentPage, append mode, and corp id, building id and recordType as the
                    // status code.
                    if (activity.recordType == 0) {
                        // 加载下一页列表
                        new ParkListLoadTask(activity, 10, activity.currentPage, false).execute(activity.userInfoPrefs.getString("corpId", ""),
                                activity.userInfoPrefs.getString("buildId", ""),
                                activity.recordType + "");
                    } else {
                        new ParkListLoadTask(activity, 10, activity.currentPage, false).execute(activity.userInfoPrefs.getString("corpId", ""),
                                activity.userInfoPrefs.getString("buildId", ""),
                                activity.recordType + "");
                    }
                }
                break;
        }
    }
}
