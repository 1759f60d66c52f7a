/*
 * Bar chart data: ChartData typed to BarDataSet groups, with nothing else added.
 */
package com.talnevel.app.qky.app.modules.charts.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

	public BarData(List<String> xVals, List<BarDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
