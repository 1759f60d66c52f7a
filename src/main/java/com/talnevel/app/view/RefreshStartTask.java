/*
 * Slides the pulled header up to fully shown (topMargin 0), 20 px every 10 ms, then enters
 * refreshing state and calls the refresh listener on the worker thread. Each progress step
 * refreshes the header's text and icons before applying the margin.
 */
package com.talnevel.app.view;

import android.os.AsyncTask;

class RefreshStartTask extends AsyncTask<Void, Integer, Void> {

  final RefreshableView refreshView;

  RefreshStartTask(RefreshableView refreshableView) {
    refreshView = refreshableView;
  }

  /**
   * 不断更新HeaderView的topMargin的值，从而实现Header的显示。
   */
  @Override
  protected Void doInBackground(Void... params) {
    int topMargin = refreshView.headerLayoutParams.topMargin;
    while (true) {
      topMargin = topMargin - 20;
      if (topMargin <= 0) {
        topMargin = 0;
        break;
      }
      publishProgress(topMargin);
      refreshView.sleepFor(10);
    }
    // State 2 is set before the final publishProgress(0), so that update shows the refreshing
    // text.
    refreshView.refreshState = 2;
    publishProgress(0);
    if (refreshView.refreshListener != null) {
      // onRefresh runs on the worker thread, and the header is collapsed by finishRefreshing, not
      // here.
      refreshView.refreshListener.onRefresh();
    }
    return null;
  }

  @Override
  protected void onProgressUpdate(Integer... topMargin) {
    updateHeaderOffset(topMargin);
  }

  protected void updateHeaderOffset(Integer... topMargin) {
    refreshView.updateHeaderView();
    refreshView.headerLayoutParams.topMargin = topMargin[0];
    refreshView.headerView.setLayoutParams(refreshView.headerLayoutParams);
  }

}
