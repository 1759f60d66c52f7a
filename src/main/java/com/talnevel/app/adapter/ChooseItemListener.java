/*
 * Callback for a ChooseAdapter row click, with the clicked row view and its index.
 */
package com.talnevel.app.adapter;

import android.view.View;

/**
 * ChooseAdapter 中某一行被点击.
 */
public interface ChooseItemListener {

	public void onItemClick(View view, int position);
}
