/*
 * Holds Activity instances in one static, shared, mutable list.
 */
package com.talnevel.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图、发布流程中打开的界面
 */
public class ActivityStack {

	public static List<Activity> activities = new ArrayList<Activity>();
}
