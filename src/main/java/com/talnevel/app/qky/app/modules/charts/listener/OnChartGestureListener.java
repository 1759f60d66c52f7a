/*
 * Callbacks for chart gestures, each passing the MotionEvent that triggered it. A fling passes
 * both events and the velocities, a scale passes the factor for each axis, and a translate passes
 * the distances moved.
 */
package com.talnevel.app.qky.app.modules.charts.listener;

import android.view.MotionEvent;

/**
 * 图表上的手势回调。
 */
public interface OnChartGestureListener {

	void onChartLongPressed(MotionEvent me);

	void onChartDoubleTapped(MotionEvent me);

	void onChartSingleTapped(MotionEvent me);

	void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

	void onChartScale(MotionEvent me, float scaleX, float scaleY);

	void onChartTranslate(MotionEvent me, float dX, float dY);
}
