package com.talnevel.app.qky.core.scrollview;

/**
 * ObservableScrollView 的滚动回调
 */
public interface ScrollViewCallbacks {

	/** 滚动位置变了：firstScroll 为一次拖动的第一次变化，dragging 为手指仍在拖动 */
	void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

	/** 手指按下 */
	void onDownMotionEvent();

	/** 手指抬起或取消，带这次拖动的方向 */
	void onUpOrCancelMotionEvent(ScrollState scrollState);
}
