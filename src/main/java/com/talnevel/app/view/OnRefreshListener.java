package com.talnevel.app.view;

/**
 * An OnRefreshListener is used for the onRefresh() function to do some actual
 * work.
 */
public interface OnRefreshListener {

  /**
   * 刷新时会去回调此方法，在方法内编写具体的刷新逻辑。注意此方法是在子线程中调用的，你可以不必另开线程来进行耗时操作。
   */
  void onRefresh();

}
