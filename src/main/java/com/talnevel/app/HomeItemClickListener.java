/*
 * Opens BuildDetailActivity for the tapped building, passing the whole model as a Serializable
 * extra.
 */
package com.talnevel.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 首页列表点击: 打开楼盘详情
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	HomeItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 底部的加载条不是楼盘
		if (position >= activity.officeBuilds.size()) {
			return;
		}
		Intent intent = new Intent(activity, BuildDetailActivity.class);
		Bundle bundle = new Bundle();
		// The model has to be Serializable to go through the Bundle, and the receiver reads it
		// under the key "models".
		bundle.putSerializable("models", activity.officeBuilds.get(position));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
