/*
 * Holds process-wide static state for the picker: a list of activities and the selection limit,
 * which starts at 9 and can be reassigned.
 */
package com.talnevel.app.qky.core.photo.multiselect.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图流程中打开的界面，以及最多可选的图片数
 */
public class ActivityStack {

	public static List<Activity> activities = new ArrayList<Activity>();

	/** 最多可选的图片数 */
	public static int maxCount = 9;
}
