/*
 * Toggles one row's chosen flag by sending the opposite flag to the server through
 * SetPersonChooseTask. The row changes locally only after that task reports success.
 */
package com.talnevel.app;

import android.view.View;

class ChooseClickListener implements View.OnClickListener {
	final PersonListAdapter adapter;
	private final int position;

	ChooseClickListener(PersonListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 0:未选中；1:选中;是否选中标记,1选中
		if (adapter.persons.get(position).getIsChoose() == 0) {
			// 发请求
			new SetPersonChooseTask(adapter.activity, position, 1).execute(new String[]{
					adapter.activity.userPrefs.getString("corpId", ""),
					adapter.persons.get(position).getId() + "", "1"});
		} else {
			// Any flag other than 0 counts as chosen, so 0 is requested. The task receives the
			// corpId preference (empty when unset), the person id and the flag, all as strings.
			new SetPersonChooseTask(adapter.activity, position, 0).execute(new String[]{
					adapter.activity.userPrefs.getString("corpId", ""),
					adapter.persons.get(position).getId() + "", "0"});
		}
	}

}
