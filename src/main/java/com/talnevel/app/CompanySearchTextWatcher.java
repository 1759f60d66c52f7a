/*
 * Starts a new company search after every edit of the search box, keeping at most one task
 * referenced at a time. An empty box hides the result list instead of searching.
 */
package com.talnevel.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框内容更改监听器
 *
 */
class CompanySearchTextWatcher implements TextWatcher {

	private final CompanyChooseActivity activity;

	private CompanySearchTask searchTask;
	
	CompanySearchTextWatcher(CompanyChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (searchTask != null) {
			// cancel(false) does not interrupt the request. If the task has not finished,
			// AsyncTask then skips onPostExecute, so an older search does not overwrite newer
			// results.
			searchTask.cancel(false);
			searchTask = null;
		}
		if (activity.searchEdit.getText() != null && !"".equals(activity
				.searchEdit.getText().toString())) {
			searchTask = new CompanySearchTask(activity);
			searchTask.execute(
					activity.searchEdit.getText().toString());
		} else {
			activity.companyList.setVisibility(View.GONE);
		}
	}
}
