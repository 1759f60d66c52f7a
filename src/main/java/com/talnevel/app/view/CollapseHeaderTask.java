/*
 * Slides the refresh header back out of sight. The worker loop lowers topMargin by 20 every 10 ms
 * and publishes each step, which the UI thread applies to the header's layout params.
 * onPostExecute applies the clamped final margin and sets refreshState to 3 (done).
 */
package com.talnevel.app.view;

import android.os.AsyncTask;

class CollapseHeaderTask extends AsyncTask<Void, Integer, Integer> {

  final RefreshableView refreshView;

  CollapseHeaderTask(RefreshableView refreshableView) {
    refreshView = refreshableView;
  }

  /**
   * 不断更新HeaderView的topMargin的值，从而实现Header的隐藏。
   */
  @Override
  protected Integer doInBackground(Void... params) {
    int topMargin = refreshView.headerLayoutParams.topMargin;
    while (true) {
      topMargin = topMargin - 20;
      // Example with hiddenMargin -60 starting at 15: it publishes -5, -25 and -45, then -65 is
      // clamped to -60 and is applied only in finishCollapse.
      if (topMargin <= refreshView.hiddenMargin) {
        topMargin = refreshView.hiddenMargin;
        break;
      }
      publishProgress(topMargin);
      refreshView.sleepFor(10);
    }
    return topMargin;
  }

  @Override
  protected void onProgressUpdate(Integer... topMargin) {
    updateHeaderOffset(topMargin);
  }

  @Override
  protected void onPostExecute(Integer topMargin) {
    finishCollapse(topMargin);
  }

  protected void finishCollapse(Integer topMargin) {
    refreshView.headerLayoutParams.topMargin = topMargin;
    refreshView.headerView.setLayoutParams(refreshView.headerLayoutParams);
    refreshView.refreshState = 3;
  }

  protected void updateHeaderOffset(Integer... topMargin) {
    refreshView.headerLayoutParams.topMargin = topMargin[0];
    refreshView.headerView.setLayoutParams(refreshView.headerLayoutParams);
  }

}
