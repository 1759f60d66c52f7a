/*
 * Wraps at most one data set in the single-element list that ChartData expects. A null set gives
 * an empty list, so getDataSet returns null and getYValueSum returns 0.
 */
package com.talnevel.app.qky.app.modules.charts.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图只有一组值，每个值一片扇区，x 轴标签为扇区名称。
 */
public class PieData extends ChartData<PieDataSet> {

	public PieData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, toList(dataSet));
	}

	public PieDataSet getDataSet() {
		return mDataSets.size() > 0 ? mDataSets.get(0) : null;
	}

	/** 所有值之和 */
	public float getYValueSum() {
		float sum = 0f;
		PieDataSet set = getDataSet();
		if (set != null) {
			// Adds up the raw values, so entries 20, 30 and 50 give 100.
			for (int i = 0; i < set.getEntryCount(); i++) {
				sum += set.getYVals().get(i).getVal();
			}
		}
		return sum;
	}

	private static List<PieDataSet> toList(PieDataSet dataSet) {
		List<PieDataSet> list = new ArrayList<PieDataSet>();
		if (dataSet != null) {
			list.add(dataSet);
		}
		return list;
	}
}
