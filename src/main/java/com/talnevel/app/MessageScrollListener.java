/*
 * Loads the next page of messages when the list comes to rest with its last row visible.
 */
package com.talnevel.app;

import android.widget.AbsListView;

class MessageScrollListener implements AbsListView.OnScrollListener {
    final MessageActivity activity;

    MessageScrollListener(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 0 is SCROLL_STATE_IDLE. hasMore is set before the task starts, so resting at the
            // bottom again launches no second load until the flag is cleared. The user id comes
            // from the preferences key share_p_id, or -1 if it is absent.
            case 0:
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !this.activity.hasMore) {
                    this.activity.hasMore = true;
                    new MessageListTask(this.activity, 20, this.activity.page, false).execute(new String[]{new StringBuilder(String.valueOf(this.activity.preferences.getInt("share_p_id", -1))).toString()});
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
