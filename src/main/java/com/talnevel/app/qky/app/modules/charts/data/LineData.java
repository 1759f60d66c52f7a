/*
 * Line chart data: ChartData typed to LineDataSet groups, with nothing else added.
 */
package com.talnevel.app.qky.app.modules.charts.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

	public LineData(List<String> xVals, List<LineDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
