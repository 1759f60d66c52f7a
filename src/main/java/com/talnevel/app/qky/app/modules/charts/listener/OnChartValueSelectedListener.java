/*
 * Two callbacks: one gives the chosen entry with its data set index and Highlight, the other
 * reports that the selection is cleared.
 */
package com.talnevel.app.qky.app.modules.charts.listener;

import com.talnevel.app.qky.app.modules.charts.data.Entry;
import com.talnevel.app.qky.app.modules.charts.utils.Highlight;

/**
 * 点击图表上的值（柱、点、扇区）时回调。
 */
public interface OnChartValueSelectedListener {

	void onValueSelected(Entry e, int dataSetIndex, Highlight h);

	void onNothingSelected();
}
