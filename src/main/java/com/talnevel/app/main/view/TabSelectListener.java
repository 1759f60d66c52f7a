/*
 * Callback given a tab's index when its toggle becomes checked.
 */
package com.talnevel.app.main.view;

public interface TabSelectListener {

	public void onClick(int selectPosition);
}
